package unnamed;

/**
 * The alarm phrase matcher of the voice parsers (TimerPhraseParser.phraseMatcher). It holds no
 * state: matching is TimerPhraseParser's static methods (matchDayPhrase, parseTime).
 */
public final class PhraseMatcher {
}
