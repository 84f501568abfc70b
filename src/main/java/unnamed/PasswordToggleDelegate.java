package unnamed;

/**
 * Marks the password-toggle end icon (material's PasswordToggleEndIconDelegate).
 */
public interface PasswordToggleDelegate {
}
