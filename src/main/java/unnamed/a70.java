package unnamed;

public abstract class a70 {}
