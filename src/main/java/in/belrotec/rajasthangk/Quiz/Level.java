/*
 * Three quiz difficulty levels, each with its display text.
 */
package in.belrotec.rajasthangk.Quiz;

public enum Level {
    EASY("Easy"), MEDIUM("Medium"), HARD("Hard");

    private final String level;

    Level(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
