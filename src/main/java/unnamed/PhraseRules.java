package unnamed;

/**
 * The phrase rules of the voice parsers (TimerPhraseParser.phraseRules). It holds no state: the
 * rules are TimerPhraseParser's static methods over LanguageKeywords.
 */
public final class PhraseRules {
}
