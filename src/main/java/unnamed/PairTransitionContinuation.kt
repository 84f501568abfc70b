/*
 * Hand-coded state machine for a restricted suspend lambda that feeds a sequence builder. invoke
 * copies the stored sets and map into a fresh instance bound to a SequenceIterator scope, then
 * runs invokeSuspend. invokeSuspend pairs each normalized character of firstSet with each
 * normalized character of secondSet, looks the pair up in transitions, and passes any non-empty
 * list to the scope before suspending. The iterator fields, currentChar and label keep the loop
 * position across a suspension, and resume re-enters invokeSuspend to continue. describeLocation
 * and toString build a readable name from the DebugInfo annotation.
 */
package unnamed

import java.io.Serializable
import java.lang.reflect.Method
import kotlin.coroutines.EmptyCoroutineContext as EmptyContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Restricted suspend lambda that walks every pair of normalized characters from
 * [firstSet] and [secondSet] and yields the transitions stored for that pair.
 */
class PairTransitionContinuation(
    @JvmField val firstSet: Set<Char>,
    @JvmField val secondSet: Set<Char>,
    @JvmField val transitions: Map<Pair, List<*>>,
    @JvmField val completion: CoroutineContinuation?
) : Function2<Any?, Any?, Any?>, FunctionSignature, CoroutineContinuation, Serializable {

    /**
     * Iterator over the normalized firstSet characters, saved on suspension and restored when
     * label is 1.
     */
    @JvmField
    var outerIterator: Iterator<*>? = null

    /**
     * Iterator over the normalized secondSet characters for currentChar; a new one is built for
     * every outer character.
     */
    @JvmField
    var innerIterator: Iterator<*>? = null

    /**
     * Normalized first-set character of the pair being visited when the coroutine suspended.
     */
    @JvmField
    var currentChar: Char = '\u0000'

    /**
     * 0 means not started and 1 means suspended after handing a list to the scope; invokeSuspend
     * rejects any other value, and describeLocation uses label minus 1 as an index into
     * lineNumbers.
     */
    @JvmField
    var label: Int = 0

    /**
     * Scope passed to invoke; invokeSuspend casts it back to SequenceIterator on every step.
     */
    @JvmField
    var sequenceScope: Any? = null

    init {
        // Restricted suspension requires an EmptyCoroutineContext completion; an instance with a
        // null completion skips this check.
        if (completion != null && completion.context() !== EmptyContext) {
            Failures.illegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext")
            throw NullPointerException()
        }
    }

    /**
     * Matches Function2 and is returned by getArity.
     */
    @JvmField
    val arity: Int = 2

    override fun context(): EmptyContext {
        return EmptyContext
    }

    /**
     * Each pass runs invokeSuspend on one frame and then moves to that frame's completion. A
     * suspension returns at once; otherwise the result, or the caught exception wrapped in
     * FailureResult, becomes the outcome for the next frame. The first completion that is not this
     * class receives resume(outcome).
     */
    override fun resume(result: Any?) {
        var current: CoroutineContinuation = this
        var outcome = result
        // Unrolls the chain of completions instead of recursing into each one.
        do {
            val step = current as PairTransitionContinuation
            // A frame being resumed must have a completion; an instance with a null completion
            // fails here.
            current = step.completion!!
            try {
                val next = step.invokeSuspend(outcome)
                if (next == COROUTINE_SUSPENDED) {
                    return
                }
                outcome = next
            } catch (e: Throwable) {
                outcome = FailureResult(e)
            }
        } while (current is PairTransitionContinuation)
        current.resume(outcome)
    }

    /**
     * A new instance is created on every call, so the one holding the sets and map can start any
     * number of sequences; p1 must be the SequenceIterator and p2 the completion.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as SequenceIterator
        val completion = p2 as CoroutineContinuation
        val continuation = PairTransitionContinuation(firstSet, secondSet, transitions, completion)
        continuation.sequenceScope = scope
        return continuation.invokeSuspend(Unit)
    }

    /**
     * Returns Unit when every pair has been visited, or COROUTINE_SUSPENDED after giving the scope
     * an iterator.
     */
    fun invokeSuspend(result: Any?): Any? {
        val scope = this.sequenceScope as SequenceIterator
        val state = this.label
        val unit = Unit
        var current: Char
        var inner: Iterator<*>
        var outer: Iterator<*>
        if (state != 0) {
            // Label 1: resumed after yielding the transitions of one pair.
            if (state != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = this.currentChar
            inner = this.innerIterator!!
            outer = this.outerIterator!!
            MathUtils.throwOnFailure(result)
        } else {
            // Each normalized value is added to an ArrayList, so two set members that normalize to
            // the same character make their pairs repeat.
            MathUtils.throwOnFailure(result)
            val normalizedFirst = ArrayList<Char>(firstSet.size)
            for (character in firstSet) {
                val normalized = MathUtils.normalizeChar(character)
                normalizedFirst.add(normalized)
            }
            outer = normalizedFirst.toList().iterator()
            // An empty firstSet ends the sequence with nothing yielded.
            if (!outer.hasNext()) {
                return unit
            }
            current = outer.next() as Char
            val normalizedSecond = ArrayList<Char>(secondSet.size)
            for (character in secondSet) {
                val normalized = MathUtils.normalizeChar(character)
                normalizedSecond.add(normalized)
            }
            // With an empty secondSet this iterator is empty, so the loop only advances outer
            // until it runs out.
            inner = normalizedSecond.toList().iterator()
        }
        // Example: firstSet {a, b} and secondSet {x} visit (a, x) and then (b, x), in the
        // iteration order of the sets.
        while (true) {
            if (inner.hasNext()) {
                val next = inner.next() as Char
                // A pair with no entry in transitions is treated as an empty list and skipped
                // without suspending.
                var list = transitions[Pair(current, next)] as List<*>?
                if (list == null) {
                    list = emptyList<Any?>()
                }
                // The locals are stored before a possible suspension so that resuming with label 1
                // restores the same position.
                this.sequenceScope = scope
                this.outerIterator = outer
                this.innerIterator = inner
                this.currentChar = current
                this.label = 1
                val empty = list.isEmpty()
                val suspended = COROUTINE_SUSPENDED
                var step: Any?
                if (!empty) {
                    val iterator = list.iterator()
                    if (!iterator.hasNext()) {
                        step = unit
                    } else {
                        // Hands the iterator to the sequence and suspends until it is drained.
                        scope.nextIterator = iterator
                        scope.state = 2
                        // The scope will later resume this continuation after it has consumed the
                        // list iterator.
                        scope.nextStep = this
                        step = suspended
                    }
                    if (step != suspended) {
                        step = unit
                    }
                } else {
                    step = unit
                }
                if (step == suspended) {
                    return suspended
                }
                // No suspension happened, so the loop moves to the next inner character.
                continue
            }
            // Inner characters are exhausted: take the next outer character, or stop when none are
            // left.
            if (!outer.hasNext()) {
                break
            }
            current = outer.next() as Char
            // secondSet is normalized again for every outer character.
            val normalizedSecond = ArrayList<Char>(secondSet.size)
            for (character in secondSet) {
                val normalized = MathUtils.normalizeChar(character)
                normalizedSecond.add(normalized)
            }
            inner = normalizedSecond.toList().iterator()
        }
        // Returning Unit marks the end of the sequence.
        return unit
    }

    fun release() {}

    /**
     * Returns "Continuation at " followed by a stack-trace element built from DebugInfo, or
     * followed by the class name when there is no annotation.
     */
    fun describeLocation(): String {
        val builder = StringBuilder("Continuation at ")
        val annotation = javaClass.getAnnotation(DebugInfo::class.java)
        var moduleName: String? = null
        var location: Any? = null
        if (annotation != null) {
            val version = annotation.version
            // Only metadata version 1 or lower is accepted.
            if (version > 1) {
                throw IllegalStateException(("Debug metadata version mismatch. Expected: 1, got " + version
                        + ". Please update the Kotlin standard library.").toString())
            }
            var line = -1
            var labelIndex = -1
            try {
                // label is read reflectively. Label 1 gives index 0 and line lineNumbers[0]; label
                // 0, or a failed read, leaves line at -1.
                val declaredField = javaClass.getDeclaredField("label")
                declaredField.isAccessible = true
                val value = declaredField.get(this)
                val integer: Int? = if (value is Int) value else null
                labelIndex = (integer ?: 0) - 1
            } catch (e: Exception) {
            }
            if (labelIndex >= 0) {
                line = annotation.lineNumbers[labelIndex]
            }
            val unavailable = ModuleLookupCache.NOT_AVAILABLE
            var lookup = ModuleLookupCache.cache
            // The lookup is cached globally, and NOT_AVAILABLE marks a failed resolution so it is
            // not tried again.
            if (lookup == null) {
                // Module accessors exist only on newer runtimes, so they are resolved reflectively once.
                try {
                    val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
                    val getDescriptorMethod = javaClass.classLoader.loadClass("java.lang.Module")
                        .getDeclaredMethod("getDescriptor")
                    val nameMethod = javaClass.classLoader
                        .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")
                    lookup = ModuleLookup(getModuleMethod, getDescriptorMethod, nameMethod)
                    ModuleLookupCache.cache = lookup
                } catch (e: Exception) {
                    ModuleLookupCache.cache = unavailable
                    lookup = unavailable
                }
            }
            if (lookup !== unavailable) {
                val getModule = lookup.getModuleMethod as Method?
                if (getModule != null) {
                    val module = getModule.invoke(javaClass)
                    if (module != null) {
                        val getDescriptor = lookup.getDescriptorMethod as Method?
                        if (getDescriptor != null) {
                            val descriptor = getDescriptor.invoke(module)
                            if (descriptor != null) {
                                val nameMethod = lookup.nameMethod as Method?
                                val name: Any?
                                if (nameMethod != null) {
                                    name = nameMethod.invoke(descriptor)
                                } else {
                                    name = null
                                }
                                // The module name is used only when the reflective chain returns a
                                // String.
                                if (name is String) {
                                    moduleName = name
                                    location = moduleName
                                }
                            }
                        }
                    }
                }
            }
            // Example: module "mod" and class "Cls" give "mod/Cls"; with no module name the class
            // name is used alone.
            val className = if (location == null) annotation.className else moduleName + "/" + annotation.className
            location = StackTraceElement(className, annotation.methodName, annotation.fileName, line)
        }
        return builder.append(location ?: javaClass.name).toString()
    }

    override fun getArity(): Int {
        return arity
    }

    override fun toString(): String {
        // An instance with a null completion prints its first generic interface without the
        // 21-character "kotlin.jvm.functions." prefix; any other instance prints its location.
        if (completion == null) {
            val s = PairTransitionContinuation::class.java.genericInterfaces[0].toString()
            return if (s.startsWith("kotlin.jvm.functions.")) s.substring(21) else s
        }
        return describeLocation()
    }
}
