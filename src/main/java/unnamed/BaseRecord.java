/*
 * Abstract record base that passes two nulls to the BaseEntity constructor.
 */
package unnamed;

public abstract class BaseRecord extends BaseEntity implements Marker {

	protected BaseRecord() {
		super(null, null);
	}

}
