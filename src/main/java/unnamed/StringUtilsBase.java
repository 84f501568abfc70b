package unnamed;

public abstract class StringUtilsBase {}
