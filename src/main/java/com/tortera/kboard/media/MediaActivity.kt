/*
 * Runs the media screen as one activity that switches among three views built from its own fields:
 * a list of saved records, an editing canvas for a loaded bitmap, and an export preview with save,
 * share and proof actions. Every state change goes through render(), which rebuilds the whole view
 * tree from exportItem, canvasBitmap and busyMessageRes, with that order of precedence. Slow work
 * starts through runInBackground(), which marks the screen busy, redraws, and hands a computation
 * and its callback to a single worker thread. Saving an export spans a document picker:
 * requestSave() records the kind and id, the picker result reaches saveExport(), and both values
 * survive recreation through the instance state bundle.
 */
package com.tortera.kboard.media

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.tortera.kboard.R
import com.tortera.kboard.settings.connectionToolbar
import com.tortera.kboard.settings.settingsButton
import com.tortera.kboard.settings.settingsHeading
import com.tortera.kboard.settings.settingsRow
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.Executors
import unnamed.AlertBuilder
import unnamed.ActivityAction
import unnamed.Api33Helper
import unnamed.Api34Helper
import unnamed.CanvasView
import unnamed.DialogClick
import unnamed.DispatchTask
import unnamed.EditState
import unnamed.EditStack
import unnamed.ExportPreviewCallback
import unnamed.HandleBackCallback
import unnamed.LambdaDispatcher
import unnamed.LazyValue
import unnamed.MathUtils
import unnamed.MediaItem
import unnamed.MediaRepository
import unnamed.MediaResultCallback
import unnamed.MediaTask
import unnamed.ProofFormat
import unnamed.RemoteJsonClient
import unnamed.TaskCallable
import unnamed.ThemeColors
import unnamed.Tool
import unnamed.configureWindow
import unnamed.enableEdgeToEdge
import unnamed.fitSystemBars

class MediaActivity : AppCompatActivity() {
    /**
     * A single-thread executor, so background tasks run one at a time in submission order;
     * onDestroy stops it with shutdownNow.
     */
    val worker = Executors.newSingleThreadExecutor()
    val cache = RemoteJsonClient(25)

    /**
     * The repository is created on the first getRepository() call rather than at construction, and
     * getRepository casts the value to MediaRepository on every access.
     */
    val storeLazy =
        LazyValue(ActivityAction(this, 0))

    fun getRepository(): MediaRepository = storeLazy.get() as MediaRepository

    /**
     * The tool passed to each new canvas and shown as selected among the crop, mark and mask
     * buttons; a fresh activity starts on REDACT.
     */
    var tool = Tool.REDACT
    /**
     * Passed to every CanvasView that render creates, so this one object carries the edits across
     * view rebuilds.
     */
    @JvmField
    var editState = EditState()
    /**
     * Its emptiness enables the undo button and decides in navigateBack whether leaving the canvas
     * asks for confirmation.
     */
    val undoStack = EditStack()
    /**
     * Its emptiness enables the redo button; it is cleared together with undoStack when the canvas
     * is dropped without edits.
     */
    val redoStack = EditStack()
    /**
     * Non-null selects the editor, unless an export preview is active, which takes precedence.
     */
    var canvasBitmap: Bitmap? = null
    /**
     * NO_TASK means idle; any other value is the string resource shown beside the progress bar,
     * and it also acts as the flag that blocks new tasks and disables buttons.
     */
    @JvmField
    var busyMessageRes = 0
    /**
     * The record shown in the export preview; its id goes into the instance state so that onCreate
     * can reload the preview.
     */
    var exportItem: MediaItem? = null
    /**
     * May be null while exportItem is set, in which case the preview image is empty and no
     * dimensions label is added.
     */
    var exportBitmap: Bitmap? = null
    /**
     * saveKind and saveId describe the save that is waiting on the document picker; saveExport
     * uses saveId only when saveKind matches the launcher that returned, and both fields are
     * persisted across recreation.
     */
    var saveKind: ProofFormat? = null
    var saveId: String? = null

    /**
     * A null uri (picker dismissed) or a running task drops the result, so a second image cannot
     * start loading over the first.
     */
    val pickLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri == null || busyMessageRes != NO_TASK) return@registerForActivityResult
            runInBackground(
                busyRes = R.string.media_loading,
                errorRes = R.string.media_load_error,
                computation = LambdaDispatcher(this, uri, 7),
                callback = MediaResultCallback(this, 1),
            )
        }

    /**
     * Each launcher tags its result with its own format, so saveExport can match the result
     * against the pending saveKind.
     */
    val savePngLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("image/png")) { uri ->
            saveExport(uri, ProofFormat.PNG)
        }

    val saveFileLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
            saveExport(uri, ProofFormat.KBP)
        }

    /**
     * Rebuilds the view for the new configuration; render reads only fields, so the edit state and
     * the preview state stay intact.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        enableEdgeToEdge()
        render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Predictive back is turned on only on API 33 and above, through the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Api33Helper.enablePredictiveBack(this)
        configureWindow(window)
        enableEdgeToEdge()
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, HandleBackCallback(this))
        // Restores the pending save. A stored name that matches no entry becomes null through
        // firstOrNull, and saveExport then finds no matching kind and drops the save.
        saveKind = savedInstanceState?.getString("save_kind")?.let { saved ->
            ProofFormat.entries.firstOrNull { it.name == saved }
        }
        saveId = savedInstanceState?.getString("save_id")
        val restoredExport = savedInstanceState?.getString("export")
        // render runs before any restore or share handling so the screen appears at once;
        // runInBackground redraws again with the busy row.
        render()
        // Restoring a preview takes priority over a share intent. If the record no longer exists,
        // readRecord's null skips the reload and the list stays shown.
        if (restoredExport != null) {
            getRepository().readRecord(restoredExport)?.let { item ->
                runInBackground(
                    busyRes = R.string.media_loading,
                    errorRes = R.string.media_load_error,
                    computation = MediaTask(this, item, 8),
                    callback = ExportPreviewCallback(this, item, 1),
                )
            }
        } else if (intent.action == Intent.ACTION_SEND) {
            // runCatching turns any exception raised while reading the extra into null, which then
            // takes the error-toast path below.
            val sharedUri = runCatching {
                // On Android 14 and later the stream is read through the helper; older versions
                // use the untyped getter with a safe cast, so an extra that is not a Uri becomes
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Api34Helper.getStreamUri(intent)
                } else {
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                }
            }.getOrNull()
            // Both a Uri and a declared image MIME type are required; a missing type fails the
            // check because null != true.
            if (sharedUri == null || intent.type?.startsWith("image/") != true) {
                Toast.makeText(this, R.string.media_load_error, Toast.LENGTH_LONG).show()
            } else {
                runInBackground(
                    busyRes = R.string.media_loading,
                    errorRes = R.string.media_load_error,
                    computation = LambdaDispatcher(this, sharedUri, 7),
                    callback = MediaResultCallback(this, 1),
                )
            }
        }
    }

    override fun onDestroy() {
        // shutdownNow interrupts a running task and drops queued ones before the activity is torn
        // down.
        worker.shutdownNow()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are stored as they are, and the reads in onCreate then return null, which
        // means nothing to restore.
        outState.putString("export", exportItem?.id)
        outState.putString("save_kind", saveKind?.name)
        outState.putString("save_id", saveId)
    }

    /**
     * Steps back one level, checking in priority order. A running task closes the screen outright.
     * An open preview returns to whichever screen canvasBitmap selects. The canvas returns to the
     * list.
     */
    fun navigateBack() {
        val busy = busyMessageRes
        val undo = undoStack
        when {
            busy != NO_TASK -> finish()
            exportItem != null -> {
                exportItem = null
                exportBitmap = null
                render()
            }
            canvasBitmap != null -> {
                // Leaving asks for confirmation only when undo entries exist; the dialog's
                // positive button gets a DialogClick built with 1 and this activity.
                if (!undo.isEmpty()) {
                    AlertBuilder(this).apply {
                        setTitle(R.string.media_discard)
                        setMessage(null)
                        setPositiveButton(R.string.media_discard_action, DialogClick(1, this@MediaActivity))
                        show()
                    }
                } else {
                    // With no edits, the bitmap is dropped directly and both stacks are reset, so
                    // the next image starts with an empty history.
                    canvasBitmap = null
                    undo.clear()
                    redoStack.clear()
                    render()
                }
            }
            else -> finish()
        }
    }

    /**
     * Builds a new view tree from the current fields and replaces the content view, so callers
     * change fields first and then call render; nothing is updated in place.
     */
    fun render() {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ThemeColors.background)
            setPadding(
                MathUtils.dp(this@MediaActivity, 12),
                MathUtils.dp(this@MediaActivity, 4),
                MathUtils.dp(this@MediaActivity, 12),
                MathUtils.dp(this@MediaActivity, 8),
            )
        }
        val heading = when {
            exportItem != null -> R.string.media_export
            canvasBitmap != null -> R.string.media_edit
            else -> R.string.media_tools
        }
        root.addView(connectionToolbar(getString(heading), ::navigateBack))
        // While a task runs, a fixed-height row with a spinner and the task's message sits under
        // the toolbar; the buttons and rows below are built disabled.
        if (busyMessageRes != NO_TASK) {
            root.addView(
                LinearLayout(this).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(
                        ProgressBar(this@MediaActivity),
                        LinearLayout.LayoutParams(MathUtils.dp(this@MediaActivity, 23), MathUtils.dp(this@MediaActivity, 23)),
                    )
                    addView(
                        TextView(this@MediaActivity).apply {
                            setText(busyMessageRes)
                            MathUtils.styleText(this, 13f, ThemeColors.text, false)
                            setPaddingRelative(MathUtils.dp(context, 12), 0, 0, 0)
                        },
                    )
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    MathUtils.dp(this, 42),
                ),
            )
        }
        val item = exportItem
        val bitmap = canvasBitmap
        when {
            item != null -> {
                val stamp = item.receipt
                // Height 0 with weight 1 lets the preview fill whatever height the toolbar, the
                // labels and the button rows leave.
                root.addView(
                    ImageView(this).apply {
                        contentDescription = getString(R.string.media_export)
                        setBackgroundColor(Color.rgb(25, 29, 28))
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setPadding(
                            MathUtils.dp(context, 14),
                            MathUtils.dp(context, 12),
                            MathUtils.dp(context, 14),
                            MathUtils.dp(context, 12),
                        )
                        setImageBitmap(exportBitmap)
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
                exportBitmap?.let { previewBitmap ->
                    root.addView(
                        createLabel(getString(R.string.media_dimensions, previewBitmap.width, previewBitmap.height), 12f, false),
                    )
                }
                // The status label appears only for items with a receipt: confirmed items read as
                // confirmed, and the others as pending.
                if (stamp != null) {
                    val statusRes = when {
                        item.confirmed -> R.string.media_confirmed
                        stamp != null -> R.string.media_pending
                        else -> R.string.media_unstamped
                    }
                    root.addView(createLabel(getString(statusRes), 13f, true))
                }
                // Each button's action is a MediaTask built with the item and a code from 0 to 7.
                // Flags 88 and 120 ignore `enabled`, so these buttons stay usable except while
                // busy.
                val buttons = addRow(root)
                addToolButton(this, buttons, R.string.media_download, R.drawable.ic_kboard_download, false, false, MediaTask(this, item, 0), 88)
                addToolButton(this, buttons, R.string.media_share_image, R.drawable.ic_kboard_image, false, false, MediaTask(this, item, 1), 120)
                addToolButton(this, buttons, R.string.media_share_file, R.drawable.ic_kboard_file, false, false, MediaTask(this, item, 2), 112)

                val proofButtons = addRow(root)
                // Without a receipt only the stamp action is offered; with one, refresh, save
                // proof and verify replace it.
                if (stamp == null) {
                    addToolButton(this, proofButtons, R.string.media_stamp, R.drawable.ic_kboard_time, false, false, MediaTask(this, item, 3), 120)
                } else {
                    addToolButton(this, proofButtons, R.string.media_refresh, R.drawable.ic_kboard_time, false, false, MediaTask(this, item, 4), 88)
                    // Flags 56 keep `enabled` in force, so Save proof works only when verifyExport
                    // returns a file for the item, the same lookup that requestSave repeats.
                    addToolButton(
                        this,
                        proofButtons,
                        R.string.media_save_proof,
                        R.drawable.ic_kboard_download,
                        false,
                        getRepository().verifyExport(item) != null,
                        MediaTask(this, item, 5),
                        56,
                    )
                    addToolButton(this, proofButtons, R.string.media_verify, R.drawable.ic_kboard_external, false, false, MediaTask(this, item, 6), 88)
                }
                addToolButton(this, proofButtons, R.string.media_delete, R.drawable.ic_kboard_trash, false, false, MediaTask(this, item, 7), 88)
            }

            bitmap != null -> {
                root.addView(
                    CanvasView(this, bitmap, editState, tool, MediaResultCallback(this, 0)).apply {
                        contentDescription = getString(R.string.media_canvas)
                        setBackgroundColor(Color.rgb(25, 29, 28))
                        setPadding(
                            MathUtils.dp(context, 14),
                            MathUtils.dp(context, 12),
                            MathUtils.dp(context, 14),
                            MathUtils.dp(context, 12),
                        )
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
                MathUtils.addSpacer(root, this, 8)
                val tools = addRow(root)
                // Flags 104 ignore `enabled` but allow selection, so the button matching the
                // current tool shows as selected.
                addToolButton(this, tools, R.string.media_crop, R.drawable.ic_kboard_crop, tool == Tool.CROP, false, ActivityAction(this, 1), 104)
                addToolButton(this, tools, R.string.media_mark, R.drawable.ic_kboard_mark, tool == Tool.MARK, false, ActivityAction(this, 2), 104)
                addToolButton(this, tools, R.string.media_mask, R.drawable.ic_kboard_mask, tool == Tool.REDACT, false, ActivityAction(this, 3), 104)
                val actions = addRow(root)
                // Flags 24 make undo and redo icon-only and enabled only while their stacks hold
                // entries.
                addToolButton(this, actions, R.string.media_undo, R.drawable.ic_kboard_undo, false, !undoStack.isEmpty(), ActivityAction(this, 4), 24)
                addToolButton(this, actions, R.string.media_redo, R.drawable.ic_kboard_redo, false, !redoStack.isEmpty(), ActivityAction(this, 5), 24)
                // Flags 112 leave bit 8 clear, so preview export keeps the emphasized style and
                // shows its label.
                addToolButton(this, actions, R.string.media_preview_export, R.drawable.ic_kboard_check, false, false, LambdaDispatcher(this, bitmap, 8), 112)
            }

            else -> {
                val content = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(MathUtils.dp(context, 8), 0, MathUtils.dp(context, 8), MathUtils.dp(context, 6))
                    MathUtils.addSpacer(this, this@MediaActivity, 9)
                    addView(
                        settingsButton(
                            getString(R.string.media_pick),
                            false,
                            R.drawable.ic_kboard_image,
                            ActivityAction(this@MediaActivity, 6)::invoke,
                        ).apply {
                            // The pick button and the record rows are disabled while busy, which
                            // matches the guard in pickLauncher.
                            isEnabled = busyMessageRes == NO_TASK
                        },
                    )
                    MathUtils.addSpacer(this, this@MediaActivity, 20)
                    addView(settingsHeading(getString(R.string.media_recent), false))
                    // An empty list adds a placeholder label, and the loop below then adds
                    // nothing.
                    val records = getRepository().listRecords()
                    if (records.isEmpty()) {
                        addView(createLabel(getString(R.string.media_empty), 13f, false))
                    }
                    records.forEach { record ->
                        val created = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(record.createdAt))
                        val name = getRepository().exportFile(record.id).name
                        // Confirmed takes precedence over having a receipt, which takes precedence
                        // over neither.
                        val status = if (record.confirmed) {
                            R.string.media_confirmed
                        } else if (record.receipt != null) {
                            R.string.media_pending
                        } else {
                            R.string.media_unstamped
                        }
                        addView(
                            settingsRow(
                                R.drawable.ic_kboard_image,
                                name,
                                "$created · ${getString(status)}",
                                0,
                                0,
                                MediaTask(this@MediaActivity, record, 10)::invoke,
                            ).apply {
                                isEnabled = busyMessageRes == NO_TASK
                            },
                        )
                    }
                }
                root.addView(
                    ScrollView(this).apply { addView(content) },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1f,
                    ),
                )
            }
        }
        // Replacing the content view discards the old tree, including any previous CanvasView.
        setContentView(root)
        root.fitSystemBars()
    }

    /**
     * accent switches the text to the accent colour and is also passed on as styleText's last
     * argument.
     */
    fun createLabel(text: String, size: Float, accent: Boolean): TextView = TextView(this).apply {
        this.text = text
        MathUtils.styleText(this, size, if (accent) ThemeColors.accent else ThemeColors.text, accent)
        setPadding(MathUtils.dp(context, 5), MathUtils.dp(context, 7), MathUtils.dp(context, 5), MathUtils.dp(context, 3))
    }

    /**
     * Adds an empty horizontal row of fixed height to parentView and returns it for addToolButton
     * to fill.
     */
    fun addRow(parentView: LinearLayout): LinearLayout {
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        parentView.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MathUtils.dp(this, 52)))
        return row
    }

    companion object {
        /**
         * The busyMessageRes value that means no task is running; Android resource ids are never
         * 0.
         */
        const val NO_TASK = 0

        /** The back action of the media screen (InputServiceAction's media kinds). */
        @JvmStatic
        fun handleBack(activity: MediaActivity) = activity.navigateBack()

        // flags: 8 = plain style, 16 = never selected, 32 = show the label, 64 = ignore `enabled`
        @JvmStatic
        fun addToolButton(
            activity: MediaActivity,
            row: LinearLayout,
            labelRes: Int,
            iconRes: Int,
            selected: Boolean,
            enabled: Boolean,
            action: () -> Any?,
            flags: Int,
        ) {
            // Worked flags: 104 = 64+32+8 gives a plain, labelled, selectable button that ignores
            // `enabled`. 24 = 16+8 gives a plain, icon-only button that follows `enabled`. 112 =
            // 64+32+16 keeps the emphasized style.
            val emphasized = flags and 8 == 0
            val chosen = selected && flags and 16 == 0
            val iconOnly = flags and 32 == 0
            val canEnable = flags and 64 != 0 || enabled
            val label = activity.getString(labelRes)
            // Icon-only buttons get a fixed width and no weight; labelled buttons get width 0 and
            // weight 1, so they split the rest of the row evenly.
            row.addView(
                activity.settingsButton(
                    if (iconOnly) "" else label,
                    emphasized || chosen,
                    iconRes,
                    action::invoke,
                ).apply {
                    // Icon-only buttons pass empty text, so the label reaches users only through
                    // the content description and the tooltip.
                    contentDescription = label
                    tooltipText = label
                    isSelected = chosen
                    isEnabled = canEnable && activity.busyMessageRes == NO_TASK
                    textSize = 12f
                    maxLines = 2
                    minWidth = 0
                    minimumWidth = 0
                    iconSize = MathUtils.dp(activity, 18)
                    if (iconOnly) iconPadding = 0
                    setPadding(
                        MathUtils.dp(activity, 4),
                        0,
                        MathUtils.dp(activity, 4),
                        0,
                    )
                },
                LinearLayout.LayoutParams(
                    if (iconOnly) MathUtils.dp(activity, 50) else 0,
                    MathUtils.dp(activity, 46),
                    if (iconOnly) 0f else 1f,
                ).apply { setMargins(MathUtils.dp(activity, 2), MathUtils.dp(activity, 3), MathUtils.dp(activity, 2), 0) },
            )
        }
    }

    /**
     * Resolves the file first and returns silently when there is none: PNG needs the export file
     * to exist on disk, and other kinds need verifyExport's result. The kind and id are recorded
     * before launching so saveExport can match the answer, and the file's name is offered as the
     * suggested document name.
     */
    fun requestSave(item: MediaItem, kind: ProofFormat) {
        val file = getRepository().let { store ->
            if (kind == ProofFormat.PNG) store.exportFile(item.id).takeIf(File::isFile)
            else store.verifyExport(item)
        } ?: return
        saveKind = kind
        saveId = item.id
        if (kind == ProofFormat.PNG) {
            savePngLauncher.launch(file.name)
        } else {
            saveFileLauncher.launch(file.name)
        }
    }

    /**
     * Starts at most one task, and does nothing while another task runs or the activity is
     * finishing. It sets the busy message and renders before submitting, so the spinner shows and
     * the buttons are disabled before the work begins on the worker.
     */
    fun runInBackground(
        busyRes: Int,
        errorRes: Int,
        computation: () -> Any?,
        callback: (Any?) -> Any?,
    ) {
        if (busyMessageRes != NO_TASK || isFinishing) return
        busyMessageRes = busyRes
        render()
        worker.submit(
            DispatchTask(computation, this, callback, errorRes, 2),
        )
    }

    fun saveExport(uri: Uri?, kind: ProofFormat) {
        // The pending request is read and cleared up front, so a cancelled picker or a mismatch
        // still drops it. For example, a PNG result while saveKind is KBP gives a null id and
        // returns.
        val id = saveId.takeIf { saveKind == kind }
        saveKind = null
        saveId = null
        // Only content URIs are written to.
        if (uri == null || uri.scheme != "content" || id == null) return
        // The record and the artifact are looked up again by id, because only the id survives
        // recreation; a deleted record or a missing file ends the save quietly.
        val item = getRepository().readRecord(id) ?: return
        val artifact = (if (kind == ProofFormat.PNG) getRepository().exportFile(item.id).takeIf(File::isFile) else getRepository().verifyExport(item)) ?: return
        runInBackground(
            busyRes = R.string.media_saving,
            errorRes = R.string.media_save_error,
            computation = TaskCallable(this, uri, artifact, 5),
            callback = MediaResultCallback(this, 4),
        )
    }

}
