package unnamed;

import java.util.ArrayList;

/**
 * Widgets that depend on one another along one orientation (constraintlayout's analyzer
 * WidgetGroup); cachedValue is the id of the group this one moved to, or -1.
 */
public final class WidgetCluster {
	public static int nextId;
	public ArrayList widgets;
	public ArrayList cachedResult;
	public int cachedValue;
	public int id;
	public int orientation;

	public void moveTo(int orientation, WidgetCluster target) {
		for (Object o : widgets) {
			ConstraintWidget widget = (ConstraintWidget) o;
			if (!target.widgets.contains(widget)) {
				target.widgets.add(widget);
			}
			if (orientation == 0) {
				widget.horizontalGroupId = target.id;
			} else {
				widget.verticalGroupId = target.id;
			}
		}
		cachedValue = target.id;
	}
}
