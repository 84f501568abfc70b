package unnamed;

/** The editor's drawing tools: crop area, translucent mark, opaque redaction. */
public enum Tool {
	CROP, MARK, REDACT
}
