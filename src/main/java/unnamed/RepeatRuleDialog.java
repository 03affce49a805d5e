package unnamed;

/**
 * A rule dialog opened from a RepeatDialog (its field ruleDialog): RepeatEveryDialog for "every..."
 * and CustomRepeatDialog for a custom rule.
 */
public interface RepeatRuleDialog {
}
