package unnamed;

/**
 * The picker of a RepeatDialog's "until" date (its field untilDatePicker); the dialog's
 * DatePickerClickListener (observer) opens it and stores the chosen day.
 */
public interface UntilDatePicker {
}
