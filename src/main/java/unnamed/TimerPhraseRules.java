package unnamed;

/**
 * The timer phrase rules (TimerPhraseParser.timerRules), checked before a timer is built. It holds
 * no state: the rules are TimerPhraseParser.createTimer's.
 */
public final class TimerPhraseRules {
}
