/*
 * Works out every color and icon id needed to draw one card, from a stored card record and the
 * app's theme. The constructor picks one source in a fixed order: dark-theme styling, one of three
 * preset palettes applied as-is, a stored background color, the accent color for palette 0, or any
 * other preset palette. Outside the dark and as-is paths it then applies an explicit title color
 * and, for stored backgrounds, a contrast pass. That pass uses the WCAG relative-luminance ratio:
 * when body text falls below 4.5:1 it swaps in black or white and rechecks accents at 4.5:1 and
 * the title at 3:1. The card record is changed in place, since legacy color values are remapped
 * and a zero accent becomes 0xFFDC2626, and callers read the results from public fields after
 * construction.
 */
package com.minedor.alarm.utils;

import android.graphics.Color;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import unnamed.DrawableResources;

/**
 * Instances are plain holders: the constructor fills the public fields once, callers read them
 * directly, and nothing here recomputes them if the card changes later. A field that no step on
 * the chosen path assigns keeps Java's default of 0.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class ColorPalette {

    // Minimum ratio for title and reminder counter text, checked through ensureContrast. Any
    // fallback from getReadableTextColor clears it easily, since the better of black and white
    // reaches at least about 4.58:1 against any opaque color.
    private static final double LARGE_TEXT_MIN_CONTRAST = 3.0d;
    // Minimum ratio for body, note and accent text. It sits just under the roughly 4.58:1 that the
    // better of black and white always reaches, so replacing a failing color with
    // getReadableTextColor's result always passes this threshold.
    private static final double NORMAL_TEXT_MIN_CONTRAST = 4.5d;

    // ARGB color ints read by the drawing code. Each step of the constructor writes them in turn
    // and later steps overwrite earlier ones, so the constructor's order decides the final values.
    // linesColor and shadowColor often carry partial alpha, which the contrast math ignores.
    public int backgroundColor, titleTextColor, counterTextColor, overdueTextColor, linesColor, switchCompleteTextColor,
            reminderCounterTextColor, shadowColor, upperTextColor, lowerTextColor, noteTextColor, todayTextColor, lowerTextTodayColor,
            importantTextColor, linkTextColor, lowerOverdueTextColor;

    // Color for completed-item text; the contrast pass replaces it with black or white when it is
    // under 4.5:1 against the stored background.
    public int doneTextColor;
    // Drawable ids from DrawableResources. Each path picks between the plain and _dark variants,
    // and ic_microphone_dark is chosen only by applyGenericBackgroundDefaults and
    // ensureReadableTextContrast; every other path uses ic_microphone.
    public int doneImageId;
    public int notDoneImageId;
    public int infoImageId;
    public int microphoneImageId;
    public int emptyImageId;

    // Resolves styling in a fixed precedence: dark theme first, then palettes 17, 12 and 18, then
    // a stored background color, then palette 0 as accent color, then any other palette number.
    // The card passed in is changed in place by normalizeLegacyStoredCardColors and possibly by
    // the N_COLOR default, so callers see those rewritten values afterwards.
    public ColorPalette(Tables.T_CARD card) {
        // A null card is replaced by a fresh record marked palette 1, so nothing below
        // dereferences null and the no-argument constructor shares this path.
        if (card == null) {
            card = new Tables.T_CARD();
            card.N_PALETTE = 1;
        }

        // Must run before any branch: every later test compares exact int values, both switch
        // cases and != 0 checks, so unmapped legacy values would miss their cases. It writes the
        // mapped values back into the card, including N_TITLE_DARK_COLOR for the dark path.
        normalizeLegacyStoredCardColors(card);

        // Dark theme takes priority over everything stored on the card. The early return also
        // skips the N_TITLE_COLOR override and the contrast pass, so only N_TITLE_DARK_COLOR, N_ID
        // and sharesArray affect the result.
        if (MainApplication.isDarkThemeActive()) {
            paintItBlack(card);
            return;
        }

        // These three palettes return before the background, title and contrast steps, so a card
        // on palette 17, 12 or 18 ignores N_BACKGROUND_COLOR and N_TITLE_COLOR entirely.
        if (card.N_PALETTE == 17 || card.N_PALETTE == 12 || card.N_PALETTE == 18) {
            initForPalette(card);
            return;
        }

        // A stored background beats both palette and accent color. The field is assigned before
        // initFromBackground because ensureContrast, reached through
        // applyGenericBackgroundDefaults, measures against this field; a field still at 0 has zero
        // red, green and blue and would be measured like black.
        if (card.N_BACKGROUND_COLOR != 0) {
            backgroundColor = card.N_BACKGROUND_COLOR;
            initFromBackground(card, backgroundColor);
        } else {
            // Palette 0 means the card is styled from its single accent color N_COLOR; any
            // non-zero palette other than the three handled above goes to the preset switch.
            if (card.N_PALETTE == 0) {
                initForColor(card);
            } else {
                initForPalette(card);
            }
        }

        if (card.N_BACKGROUND_COLOR != 0) {
            this.backgroundColor = card.N_BACKGROUND_COLOR;
        }

        // An explicit title color applies to both the title and the reminder counter. It stays
        // final, because ensureReadableTextContrast adjusts the title only when N_TITLE_COLOR is
        // 0.
        if (card.N_TITLE_COLOR != 0) {
            this.titleTextColor = card.N_TITLE_COLOR;
            this.reminderCounterTextColor = card.N_TITLE_COLOR;
        }

        // Only stored backgrounds get the contrast pass; preset palettes and accent-color layouts
        // keep their fixed values as written.
        if (card.N_BACKGROUND_COLOR != 0) {
            ensureReadableTextContrast(card);
        }
    }

    // Same as passing null: palette 1 in light mode, and dark styling when the dark theme is
    // active.
    public ColorPalette() {
        this(null);
    }

    // Used when the card has no stored background and palette 0. The accent N_COLOR colors the
    // title, reminder counter, overdue and today text, then the switch picks a background and
    // overrides by exact accent value. Example: N_COLOR 0 is rewritten to 0xFFDC2626 on the card
    // and lands on that case, giving a white background, red title and overdue text, and today
    // text 0xFF475569.
    private void initForColor(Tables.T_CARD card) {
        if (card.N_COLOR == 0) card.N_COLOR = 0xFFDC2626;
        titleTextColor = card.N_COLOR;
        this.switchCompleteTextColor = 0xFF2563EB;
        this.reminderCounterTextColor = card.N_COLOR;
        this.overdueTextColor = card.N_COLOR;
        this.todayTextColor = card.N_COLOR;
        this.importantTextColor = 0xFFDC2626;
        this.upperTextColor = 0xFF000000;
        this.lowerTextColor = 0xFF64748B;
        this.noteTextColor = 0xFF64748B;
        this.linkTextColor = 0xFF2563EB;
        this.lowerTextTodayColor = 0xFF64748B;
        this.lowerOverdueTextColor = 0xFFDC2626;
        this.doneTextColor = 0xFFCBD5E1;
        this.doneImageId = DrawableResources.ic_done_item;
        this.notDoneImageId = DrawableResources.ic_not_done_item;
        this.infoImageId = DrawableResources.ic_info;
        this.microphoneImageId = DrawableResources.ic_microphone;
        this.emptyImageId = DrawableResources.ic_empty_item;
        // Exact match on the accent; an accent not listed falls to the default case, a white
        // background with the base text colors from above.
        switch (card.N_COLOR) {
            case 0xFF000000:
                backgroundColor = 0xFFFFFFFF;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                shadowColor = 0x55E2E8F0;
                break;
            case 0xFF15803D:
                backgroundColor = 0xFFFEF3C7;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                this.lowerTextTodayColor = 0xFF475569;
                shadowColor = 0x401C1C1E;
                break;
            // The only case in this switch that moves to the _dark icon set, including
            // ic_empty_item_dark for the empty slot.
            case 0xFF166534:
                backgroundColor = 0xFFFDBA74;
                shadowColor = 0x55E2E8F0;
                linesColor = 0x55FDBA74;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                importantTextColor = 0xFFB91C1C;
                upperTextColor = 0xFF166534;
                lowerTextColor = 0xFF475569;
                noteTextColor = 0xFF475569;
                linkTextColor = 0xFF1E3A8A;
                doneImageId = DrawableResources.ic_done_item_dark;
                infoImageId = DrawableResources.ic_info_dark;
                notDoneImageId = DrawableResources.ic_not_done_item_dark;
                emptyImageId = DrawableResources.ic_empty_item_dark;
                break;
            case 0xFF2563EB:
                backgroundColor = 0xFFDCFCE7;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                shadowColor = 0x401C1C1E;
                break;
            case 0xFF7C3AED:
                backgroundColor = 0xFFFFF8F1;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                shadowColor = 0x401C1C1E;
                break;
            case 0xFF8B5E3C:
                backgroundColor = 0xFFDBEAFE;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                shadowColor = 0x55E2E8F0;
                break;
            case 0xFFDC2626:
                backgroundColor = 0xFFFFFFFF;
                linesColor = 0x55F8FAFC;
                this.todayTextColor = 0xFF475569;
                shadowColor = 0x401C1C1E;
                break;
            // From here on the accents are light colors, so the background turns dark or saturated
            // and the body text turns light, while the title keeps the accent from the lines
            // above.
            case 0xFFF8FAFC:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0x5594A3B8;
                backgroundColor = 0xFF475569;
                importantTextColor = 0xFFB91C1C;
                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFFEF3C7;
                lowerOverdueTextColor = 0xFFFACC15;
                shadowColor = 0x401C1C1E;
                break;
            case 0xFFFBCFE8:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0x552563EB;
                this.todayTextColor = 0xFF64748B;
                backgroundColor = 0xFF1E3A8A;
                importantTextColor = 0xFFB91C1C;
                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFFEF3C7;
                shadowColor = 0x55E2E8F0;
                break;
            case 0xFFFEF3C7:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0x5515803D;
                backgroundColor = 0xFF166534;
                this.todayTextColor = 0xFFF8FAFC;
                importantTextColor = 0xFFB91C1C;
                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFACC15;
                lowerTextTodayColor = 0xFFFEF3C7;
                lowerOverdueTextColor = 0xFFFACC15;
                shadowColor = 0x401C1C1E;
                break;
            // A white accent on a red background: overdue and important text move to 0xFF1E40AF
            // instead of red, and the done icon uses the blue variant.
            case 0xFFFFFFFF:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0x55DC2626;
                overdueTextColor = 0xFF1E3A8A;
                backgroundColor = 0xFFDC2626;
                importantTextColor = 0xFF1E3A8A;
                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                lowerTextTodayColor = 0xFFFFFFFF;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFFFFFF;
                lowerOverdueTextColor = 0xFFFACC15;
                doneImageId = DrawableResources.ic_done_item_blue;
                shadowColor = 0x401C1C1E;
                break;
            // Any other accent: white background and the base text colors, with today text and its
            // lower line set to 0xFF475569.
            default:
                backgroundColor = 0xFFFFFFFF;
                linesColor = 0x55F8FAFC;
                overdueTextColor = 0xFFDC2626;
                this.todayTextColor = 0xFF475569;
                this.lowerTextTodayColor = 0xFF475569;
                shadowColor = 0x401C1C1E;
                break;
        }
    }


    // Dark-theme styling: a fixed near-black background with light text, independent of N_COLOR,
    // N_BACKGROUND_COLOR, N_PALETTE and N_TITLE_COLOR. Only the title color varies, by
    // N_TITLE_DARK_COLOR or by card id and sharing.
    private void paintItBlack(Tables.T_CARD card) {
        // The three branches by id all assign 0xFF1C1C1E, so every card gets the same dark
        // background.
        if ("sheduled".equals(card.N_ID) || "chat".equals(card.N_ID)) {
            this.backgroundColor = 0xFF1C1C1E;
        } else if ("planning".equals(card.N_ID)) {
            this.backgroundColor = 0xFF1C1C1E;
        } else {
            this.backgroundColor = 0xFF1C1C1E;
        }
        this.titleTextColor = 0xFFF5F5F7;
        this.counterTextColor = 0xFF98989D;
        this.linesColor = 0x773A3A3C;
        this.shadowColor = 0xFF000000;
        this.overdueTextColor = 0xFFB91C1C;
        this.switchCompleteTextColor = 0xFFF0B36F;

        this.upperTextColor = 0xFFF5F5F7;
        this.lowerTextColor = 0xFF98989D;
        this.noteTextColor = 0xFF98989D;
        this.todayTextColor = 0xFFF5F5F7;
        this.lowerTextTodayColor = 0xFFDBEAFE;
        this.lowerOverdueTextColor = 0xFFB91C1C;

        this.importantTextColor = 0xFFCA8A04;
        this.linkTextColor = 0xFF2563EB;
        this.doneTextColor = 0xFF98989D;
        this.doneImageId = DrawableResources.ic_done_item;
        this.notDoneImageId = DrawableResources.ic_not_done_item;
        this.infoImageId = DrawableResources.ic_info;
        this.microphoneImageId = DrawableResources.ic_microphone;
        // Unlike the accent-color path, the empty slot shows ic_add_button here.
        this.emptyImageId = DrawableResources.ic_add_button;

        // A stored dark-mode title color wins. Otherwise the chain is tried top to bottom and the
        // first match wins: a card with id "1" keeps 0xFFE78386 even when shared, while a shared
        // card with id "4", "missed_call", "planning" or "alarm_clock" gets 0xFFF2C94C instead of
        // its own color. With no match the title stays 0xFFF5F5F7.
        if (card.N_TITLE_DARK_COLOR == 0) {
            if ("5".equals(card.N_ID)) {
                this.titleTextColor = 0xFF98989D;
            } else if (MainApplication.isCalendarId(card.N_ID)) {
                this.titleTextColor = 0xFF5EA9F5;
            } else if ("1".equals(card.N_ID)) {
                this.titleTextColor = 0xFFE78386;
            } else if (card.sharesArray != null && card.sharesArray.size() > 0) {
                this.titleTextColor = 0xFFF2C94C;
            } else if ("4".equals(card.N_ID)) {
                this.titleTextColor = 0xFFD59A63;
            } else if ("missed_call".equals(card.N_ID)) {
                this.titleTextColor = 0xFF5BD77B;
            } else if ("planning".equals(card.N_ID)) {
                this.titleTextColor = 0xFF2563EB;
            } else if ("alarm_clock".equals(card.N_ID)) {
                this.titleTextColor = 0xFFF0B36F;
            }
        } else {
            this.titleTextColor = card.N_TITLE_DARK_COLOR;
        }

        // Assigned last so the counter matches whichever title color won above.
        this.reminderCounterTextColor = this.titleTextColor;
    }


    // Preset palettes chosen by N_PALETTE. Each case sets its own background and text colors
    // without reading N_COLOR. A number with no case, such as 13 or 24, assigns nothing here, so
    // from the constructor the fields stay 0.
    private void initForPalette(Tables.T_CARD card) {
        switch (card.N_PALETTE) {
            // Compared against the whole int, so only a card storing exactly this value as
            // N_PALETTE reaches it; it gives a dark background with white title, body and
            // counters.
            case 0xFF123456:
                this.switchCompleteTextColor = 0xFFCBD5E1;
                this.linesColor = 0x700423B4;
                this.shadowColor = 0x55E2E8F0;
                this.backgroundColor = 0xFF001238;
                this.importantTextColor = 0xFFB91C1C;
                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFF8FAFC;
                this.noteTextColor = 0xFFFEF3C7;
                this.linkTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFFEF3C7;
                this.titleTextColor = 0xFFFFFFFF;
                this.todayTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_empty_item;
                this.doneTextColor = 0xFF94A3B8;
                this.overdueTextColor = 0xFFCA8A04;
                this.lowerOverdueTextColor = 0xFFB91C1C;
                break;
            // Palette 1 is what a null card and the no-argument constructor request: white
            // background, red title and counters, dark body text.
            case 1:
                this.titleTextColor = 0xFFB91C1C;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFFB91C1C;
                this.backgroundColor = 0xFFFFFFFF;
                this.linesColor = 0x55E2E8F0;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF2563EB;
                this.reminderCounterTextColor = 0xFFB91C1C;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;

                break;
            case 2:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFFDC2626;
                this.linesColor = 0x55B91C1C;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFF1C1C1E;
                this.switchCompleteTextColor = 0xFFFEE2E2;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFF8FAFC;
                this.noteTextColor = 0xFFF8FAFC;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFFEF3C7;
                this.lowerOverdueTextColor = 0xFF1C1C1E;

                this.importantTextColor = 0xFF1E40AF;
                this.linkTextColor = 0xFFFEF3C7;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_blue;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 3:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFFC2410C;
                this.linesColor = 0x55C2410C;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFB91C1C;
                this.switchCompleteTextColor = 0xFFFFEDD5;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFB91C1C;

                this.importantTextColor = 0xFFB91C1C;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            // Palettes 4, 8, 9, 10, 14 and 21 are the only ones in this switch that use the _dark
            // icon variants and ic_add_button_pressed; the others keep the plain icons, with
            // ic_done_item_blue in palettes 2, 6, 15 and 23.
            case 4:
                this.titleTextColor = 0xFF1E40AF;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF1E40AF;
                this.backgroundColor = 0xFFFACC15;
                this.linesColor = 0x55FEF3C7;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF1C1C1E;
                this.reminderCounterTextColor = 0xFF1E40AF;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            case 5:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF15803D;
                this.linesColor = 0x55166534;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFCA8A04;
                this.switchCompleteTextColor = 0xFFDCFCE7;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;

                this.lowerOverdueTextColor = 0xFFCA8A04;
                this.importantTextColor = 0xFFB91C1C;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 6:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF2563EB;
                this.linesColor = 0x551E40AF;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFCA8A04;
                this.switchCompleteTextColor = 0xFFFEE2E2;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;

                this.lowerOverdueTextColor = 0xFFCA8A04;
                this.importantTextColor = 0xFFB91C1C;
                this.linkTextColor = 0xFFFACC15;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item_blue;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 7:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF7C3AED;
                this.linesColor = 0x557C3AED;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFFEE2E2;
                this.switchCompleteTextColor = 0xFFEDE9FE;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;

                this.lowerOverdueTextColor = 0xFFB91C1C;
                this.importantTextColor = 0xFFFEE2E2;
                this.linkTextColor = 0xFFFACC15;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 8:
                this.titleTextColor = 0xFF1C1C1E;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFFB91C1C;
                this.backgroundColor = 0xFFFBCFE8;
                this.linesColor = 0x55EC4899;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF1C1C1E;
                this.reminderCounterTextColor = 0xFF1C1C1E;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            case 9:
                this.titleTextColor = 0xFF166534;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFFB91C1C;
                this.backgroundColor = 0xFFFEF3C7;
                this.linesColor = 0x55FACC15;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFFCA8A04;
                this.reminderCounterTextColor = 0xFF166534;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            case 10:
                this.titleTextColor = 0xFF1C1C1E;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF1C1C1E;
                this.backgroundColor = 0xFFDBEAFE;
                this.linesColor = 0x55FFFFFF;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF2563EB;
                this.reminderCounterTextColor = 0xFF1C1C1E;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            case 11:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF475569;
                this.linesColor = 0x5594A3B8;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFFEE2E2;
                this.switchCompleteTextColor = 0xFFEDE9FE;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;

                this.lowerOverdueTextColor = 0xFFFEE2E2;
                this.importantTextColor = 0xFFFEE2E2;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            // Palette 12 reaches here through the constructor's early return, so these values are
            // final with no title override or contrast pass. The reminder counter stays 0xFFB91C1C
            // while the title is 0xFF94A3B8.
            case 12:
                this.titleTextColor = 0xFF94A3B8;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF94A3B8;
                this.backgroundColor = 0xFFF8FAFC;
                this.linesColor = 0x55E2E8F0;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF2563EB;
                this.reminderCounterTextColor = 0xFFB91C1C;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 14:
                this.titleTextColor = 0xFF166534;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFFB91C1C;
                this.backgroundColor = 0xFFDCEDC8;
                this.linesColor = 0x70689F38;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF1C1C1E;
                this.reminderCounterTextColor = 0xFF1C1C1E;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            // Palettes 15 and 23 share one set of values.
            case 15:
            case 23:
                this.titleTextColor = 0xFFFACC15;
                this.counterTextColor = 0xFFFACC15;
                this.reminderCounterTextColor = 0xFFFACC15;
                this.backgroundColor = 0xFF039BE5;
                this.linesColor = 0x551E40AF;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFCA8A04;
                this.switchCompleteTextColor = 0xFFFEE2E2;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFFEE2E2;

                this.importantTextColor = 0xFFB91C1C;
                this.linkTextColor = 0xFFFACC15;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item_blue;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 16:
                this.titleTextColor = 0xFFD97706;
                this.counterTextColor = 0xFFD97706;
                this.reminderCounterTextColor = 0xFFD97706;
                this.backgroundColor = 0xFF3E2723;
                this.linesColor = 0x70E64A19;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFCA8A04;
                this.switchCompleteTextColor = 0xFFEDE9FE;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFD97706;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFCA8A04;

                this.importantTextColor = 0xFFFEE2E2;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            // Like 12 and 18, palette 17 is applied as-is by the constructor; 17 and 18 differ
            // only in background color.
            case 17:
                this.titleTextColor = 0xFF1E40AF;//dark blue
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF1E40AF;
                this.backgroundColor = 0xFFFFFFFF;
                this.linesColor = 0x55E2E8F0;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF2563EB;
                this.reminderCounterTextColor = 0xFFB91C1C;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 18:
                this.titleTextColor = 0xFF1E40AF;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF1E40AF;
                this.backgroundColor = 0xFFFFFDE7;
                this.linesColor = 0x55E2E8F0;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF2563EB;
                this.reminderCounterTextColor = 0xFFB91C1C;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 19:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF191B37;
                this.linesColor = 0x5594A3B8;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFFEE2E2;
                this.switchCompleteTextColor = 0xFFEDE9FE;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFFEE2E2;

                this.importantTextColor = 0xFFFEE2E2;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 20:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF05060C;
                this.linesColor = 0x5594A3B8;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFFEE2E2;
                this.switchCompleteTextColor = 0xFFEDE9FE;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFFEE2E2;

                this.importantTextColor = 0xFFFEE2E2;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
            case 21:
                this.titleTextColor = 0xFF1E40AF;
                this.overdueTextColor = 0xFFB91C1C;
                this.counterTextColor = 0xFF1E40AF;
                this.backgroundColor = 0xFFF4A460;
                this.linesColor = 0x55FEF3C7;
                this.shadowColor = 0x401C1C1E;
                this.switchCompleteTextColor = 0xFF1C1C1E;
                this.reminderCounterTextColor = 0xFF1E40AF;

                this.upperTextColor = 0xFF1C1C1E;
                this.todayTextColor = 0xFF1C1C1E;
                this.lowerTextTodayColor = 0xFF2563EB;
                this.lowerTextColor = 0xFF475569;
                this.noteTextColor = 0xFF475569;

                this.importantTextColor = 0xFFDC2626;
                this.linkTextColor = 0xFF1E40AF;
                this.lowerOverdueTextColor = 0xFFDC2626;
                this.doneTextColor = 0xFF94A3B8;
                this.doneImageId = DrawableResources.ic_done_item_dark;
                this.notDoneImageId = DrawableResources.ic_not_done_item_dark;
                this.infoImageId = DrawableResources.ic_info_dark;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button_pressed;

                break;
            case 22:
                this.titleTextColor = 0xFFFFFFFF;
                this.counterTextColor = 0xFFFFFFFF;
                this.reminderCounterTextColor = 0xFFFFFFFF;
                this.backgroundColor = 0xFF053F08;
                this.linesColor = 0x55166534;
                this.shadowColor = 0x401C1C1E;
                this.overdueTextColor = 0xFFCA8A04;
                this.switchCompleteTextColor = 0xFFDCFCE7;

                this.upperTextColor = 0xFFFFFFFF;
                this.lowerTextColor = 0xFFE2E8F0;
                this.noteTextColor = 0xFFE2E8F0;
                this.todayTextColor = 0xFFFFFFFF;
                this.lowerTextTodayColor = 0xFFDBEAFE;
                this.lowerOverdueTextColor = 0xFFCA8A04;

                this.importantTextColor = 0xFFB91C1C;
                this.linkTextColor = 0xFFDBEAFE;
                this.doneTextColor = 0xFFE2E8F0;
                this.doneImageId = DrawableResources.ic_done_item;
                this.notDoneImageId = DrawableResources.ic_not_done_item;
                this.infoImageId = DrawableResources.ic_info;
                this.microphoneImageId = DrawableResources.ic_microphone;
                this.emptyImageId = DrawableResources.ic_add_button;
                break;
        }
    }

    // Used when the card has a stored background. It starts from the same accent-based values as
    // initForColor, then overrides by exact background value. The backgroundColor parameter
    // shadows the field and this method never writes the field, so the constructor's earlier
    // assignment is what ensureContrast sees. No case here changes the title, which keeps N_COLOR
    // until the contrast pass.
    private void initFromBackground(Tables.T_CARD card, int backgroundColor) {
        // Writes the default accent back into the card, as initForColor does.
        if (card.N_COLOR == 0) card.N_COLOR = 0xFFDC2626;

        titleTextColor = card.N_COLOR;
        switchCompleteTextColor = 0xFF2563EB;
        reminderCounterTextColor = card.N_COLOR;
        overdueTextColor = card.N_COLOR;
        todayTextColor = card.N_COLOR;
        importantTextColor = 0xFFDC2626;

        upperTextColor = 0xFF000000;
        lowerTextColor = 0xFF64748B;
        noteTextColor = 0xFF64748B;

        linkTextColor = 0xFF2563EB;
        lowerTextTodayColor = 0xFF64748B;
        lowerOverdueTextColor = 0xFFDC2626;
        doneTextColor = 0xFFCBD5E1;

        doneImageId = DrawableResources.ic_done_item;
        notDoneImageId = DrawableResources.ic_not_done_item;
        infoImageId = DrawableResources.ic_info;
        microphoneImageId = DrawableResources.ic_microphone;
        emptyImageId = DrawableResources.ic_empty_item;

        // Each of the 16 values from getPaletteColors has its own case here, so
        // applyGenericBackgroundDefaults handles only backgrounds outside that list.
        switch (backgroundColor) {
            case 0xFF15803D:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0x55166534;
                shadowColor = 0x401C1C1E;
                overdueTextColor = 0xFFB91C1C;
                switchCompleteTextColor = 0xFFDCFCE7;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFFB91C1C;

                importantTextColor = 0xFFB91C1C;
                linkTextColor = 0xFFDBEAFE;
                doneTextColor = 0xFFE2E8F0;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            // Overdue text here is 0xFFFEF3C7, and the reminder counter keeps the accent from the
            // base values.
            case 0xFF166534:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0x5515803D;
                todayTextColor = 0xFFF8FAFC;
                overdueTextColor = 0xFFFEF3C7;
                importantTextColor = 0xFFB91C1C;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFACC15;
                lowerTextTodayColor = 0xFFFEF3C7;
                lowerOverdueTextColor = 0xFFFACC15;
                shadowColor = 0x401C1C1E;
                break;
            // Three dark backgrounds share light body text, light accents and ic_add_button.
            case 0xFF1C1C1E:
            case 0xFF475569:
            case 0xFF7C5A3B:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0x5594A3B8;
                shadowColor = 0x55E2E8F0;
                overdueTextColor = 0xFFFEE2E2;
                switchCompleteTextColor = 0xFFEDE9FE;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFFFEE2E2;

                importantTextColor = 0xFFFEE2E2;
                linkTextColor = 0xFFDBEAFE;
                doneTextColor = 0xFFE2E8F0;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            // Lines here are drawn fully opaque, and overdue and reminder text keep the accent
            // from the base values.
            case 0xFF1E40AF:
                switchCompleteTextColor = 0xFFCBD5E1;
                linesColor = 0xFF1D4ED8;
                shadowColor = 0x55E2E8F0;
                todayTextColor = 0xFF64748B;
                importantTextColor = 0xFFB91C1C;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFF8FAFC;
                noteTextColor = 0xFFFEF3C7;
                linkTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFFEF3C7;
                break;
            case 0xFF2563EB:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0x551E40AF;
                shadowColor = 0x401C1C1E;
                overdueTextColor = 0xFFCA8A04;
                switchCompleteTextColor = 0xFFFEE2E2;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFFFEE2E2;

                importantTextColor = 0xFFB91C1C;
                linkTextColor = 0xFFFACC15;
                doneTextColor = 0xFFE2E8F0;
                doneImageId = DrawableResources.ic_done_item_blue;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            case 0xFF7C3AED:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0x557C3AED;
                shadowColor = 0x401C1C1E;
                overdueTextColor = 0xFFFEE2E2;
                switchCompleteTextColor = 0xFFEDE9FE;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFFB91C1C;

                importantTextColor = 0xFFFEE2E2;
                linkTextColor = 0xFFFACC15;
                doneTextColor = 0xFFE2E8F0;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            // 0xFFB91C1C shares the dark-text values used for white. On that red background the
            // body text is under 4.5:1, so the constructor's contrast pass replaces it; the trace
            // at ensureReadableTextContrast follows this case.
            case 0xFFB91C1C:
            case 0xFFFFFFFF:
                overdueTextColor = 0xFFB91C1C;
                counterTextColor = 0xFFB91C1C;
                linesColor = 0x55E2E8F0;
                shadowColor = 0x401C1C1E;
                switchCompleteTextColor = 0xFF2563EB;
                reminderCounterTextColor = 0xFFB91C1C;

                upperTextColor = 0xFF1C1C1E;
                todayTextColor = 0xFF1C1C1E;
                lowerTextTodayColor = 0xFF2563EB;
                lowerTextColor = 0xFF475569;
                noteTextColor = 0xFF475569;

                importantTextColor = 0xFFDC2626;
                linkTextColor = 0xFF1E40AF;
                lowerOverdueTextColor = 0xFFDC2626;
                doneTextColor = 0xFF94A3B8;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            case 0xFFC2410C:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0x55C2410C;
                shadowColor = 0x401C1C1E;
                overdueTextColor = 0xFFB91C1C;
                switchCompleteTextColor = 0xFFFFEDD5;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFFB91C1C;

                importantTextColor = 0xFFB91C1C;
                linkTextColor = 0xFFDBEAFE;
                doneTextColor = 0xFF94A3B8;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            // A light background that uses the _dark done, not-done and info icons but keeps
            // ic_empty_item from the base values.
            case 0xFFDBEAFE:
                overdueTextColor = 0xFFB91C1C;
                counterTextColor = 0xFF1C1C1E;
                linesColor = 0x55FFFFFF;
                shadowColor = 0x401C1C1E;
                switchCompleteTextColor = 0xFF2563EB;
                reminderCounterTextColor = 0xFF1C1C1E;

                upperTextColor = 0xFF1C1C1E;
                todayTextColor = 0xFF1C1C1E;
                lowerTextTodayColor = 0xFF2563EB;
                lowerTextColor = 0xFF475569;
                noteTextColor = 0xFF475569;

                importantTextColor = 0xFFDC2626;
                linkTextColor = 0xFF1E40AF;
                lowerOverdueTextColor = 0xFFDC2626;
                doneTextColor = 0xFF94A3B8;
                doneImageId = DrawableResources.ic_done_item_dark;
                notDoneImageId = DrawableResources.ic_not_done_item_dark;
                infoImageId = DrawableResources.ic_info_dark;
                break;
            case 0xFFDC2626:
                counterTextColor = 0xFFFFFFFF;
                reminderCounterTextColor = 0xFFFFFFFF;
                linesColor = 0xFFB91C1C;
                shadowColor = 0x401C1C1E;
                overdueTextColor = 0xFF1E40AF;
                switchCompleteTextColor = 0xFFFEE2E2;

                upperTextColor = 0xFFFFFFFF;
                lowerTextColor = 0xFFE2E8F0;
                noteTextColor = 0xFFE2E8F0;
                todayTextColor = 0xFFFFFFFF;
                lowerTextTodayColor = 0xFFDBEAFE;
                lowerOverdueTextColor = 0xFF1E40AF;

                importantTextColor = 0xFF1E40AF;
                linkTextColor = 0xFFFEF3C7;
                doneTextColor = 0xFF94A3B8;
                doneImageId = DrawableResources.ic_done_item_blue;
                emptyImageId = DrawableResources.ic_add_button;
                break;
            // These two backgrounds share one set of values, with the reminder counter at
            // 0xFF166534 instead of the accent.
            case 0xFFFACC15:
            case 0xFFFEF3C7:
                overdueTextColor = 0xFFB91C1C;
                counterTextColor = 0xFFB91C1C;
                linesColor = 0x55FACC15;
                shadowColor = 0x401C1C1E;
                switchCompleteTextColor = 0xFFCA8A04;
                reminderCounterTextColor = 0xFF166534;

                upperTextColor = 0xFF1C1C1E;
                todayTextColor = 0xFF1C1C1E;
                lowerTextTodayColor = 0xFF2563EB;
                lowerTextColor = 0xFF475569;
                noteTextColor = 0xFF475569;

                importantTextColor = 0xFFDC2626;
                linkTextColor = 0xFF1E40AF;
                lowerOverdueTextColor = 0xFFDC2626;
                doneTextColor = 0xFF94A3B8;
                doneImageId = DrawableResources.ic_done_item_dark;
                notDoneImageId = DrawableResources.ic_not_done_item_dark;
                infoImageId = DrawableResources.ic_info_dark;
                emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            case 0xFFFBCFE8:
                overdueTextColor = 0xFFB91C1C;
                counterTextColor = 0xFFB91C1C;
                linesColor = 0x55EC4899;
                shadowColor = 0x401C1C1E;
                switchCompleteTextColor = 0xFF1C1C1E;
                reminderCounterTextColor = 0xFF1C1C1E;

                upperTextColor = 0xFF1C1C1E;
                todayTextColor = 0xFF1C1C1E;
                lowerTextTodayColor = 0xFF2563EB;
                lowerTextColor = 0xFF475569;
                noteTextColor = 0xFF475569;

                importantTextColor = 0xFFDC2626;
                linkTextColor = 0xFF1E40AF;
                lowerOverdueTextColor = 0xFFDC2626;
                doneTextColor = 0xFF94A3B8;
                doneImageId = DrawableResources.ic_done_item_dark;
                notDoneImageId = DrawableResources.ic_not_done_item_dark;
                infoImageId = DrawableResources.ic_info_dark;
                emptyImageId = DrawableResources.ic_add_button_pressed;
                break;
            // Any background outside the palette list gets values computed from its luminance.
            default:
                applyGenericBackgroundDefaults(backgroundColor);
                break;
        }
    }

    // Fills every field except title and background from one decision: whether black or white
    // contrasts better with the background. Secondary, accent and highlight colors come in a dark
    // or light pair, and the icons follow. Example: 0xFF808080 has luminance about 0.216, giving
    // 5.32:1 against black and 3.95:1 against white, so darkText is true and the _dark icons are
    // used.
    private void applyGenericBackgroundDefaults(int background) {
        // Black text means a light background, which needs the dark icon set.
        boolean darkText = getReadableTextColor(background) == Color.BLACK;
        // Always exactly Color.BLACK or Color.WHITE.
        int textColor = getReadableTextColor(background);
        int secondaryTextColor = darkText ? 0xFF475569 : 0xFFE2E8F0;
        int accentColor = darkText ? 0xFF1E40AF : 0xFFDBEAFE;
        int highlightColor = darkText ? 0xFFB91C1C : 0xFFFEE2E2;

        counterTextColor = textColor;
        overdueTextColor = highlightColor;
        // Black at alpha 0x24 on light backgrounds, white at alpha 0x34 on dark ones;
        // ensureReadableTextContrast uses the same 36-alpha black for dark text.
        linesColor = Color.argb(darkText ? 0x24 : 0x34, darkText ? 0 : 255, darkText ? 0 : 255, darkText ? 0 : 255);
        shadowColor = darkText ? 0x401C1C1E : 0x55E2E8F0;
        switchCompleteTextColor = accentColor;
        // Keeps the accent from initFromBackground if it reaches 3:1 against the background field,
        // else uses the text color. Example: accent 0xFFDC2626, luminance about 0.167, on
        // 0xFF808080 gives about 1.22:1, so the counter becomes black.
        reminderCounterTextColor = ensureContrast(reminderCounterTextColor, textColor, LARGE_TEXT_MIN_CONTRAST);

        upperTextColor = textColor;
        lowerTextTodayColor = accentColor;
        lowerTextColor = secondaryTextColor;
        noteTextColor = secondaryTextColor;
        importantTextColor = highlightColor;
        linkTextColor = accentColor;

        lowerOverdueTextColor = highlightColor;
        doneTextColor = secondaryTextColor;
        todayTextColor = textColor;
        doneImageId = darkText ? DrawableResources.ic_done_item_dark : DrawableResources.ic_done_item;
        notDoneImageId = darkText ? DrawableResources.ic_not_done_item_dark : DrawableResources.ic_not_done_item;
        infoImageId = darkText ? DrawableResources.ic_info_dark : DrawableResources.ic_info;
        microphoneImageId = darkText ? DrawableResources.ic_microphone_dark : DrawableResources.ic_microphone;
        emptyImageId = darkText ? DrawableResources.ic_add_button_pressed : DrawableResources.ic_add_button;
    }

    // Runs after the initializers and the title override, for stored backgrounds only. Example:
    // background 0xFFB91C1C against dark body text 0xFF1C1C1E gives about 2.6:1, so the fix runs;
    // white wins with 6.47:1 against 3.25:1 for black, and the 0xFFB91C1C counter, at 1:1, becomes
    // white.
    private void ensureReadableTextContrast(Tables.T_CARD card) {
        // Stops early when no background was stored or all three body colors already reach 4.5:1.
        // On white, 0xFF1C1C1E gives about 17:1 and 0xFF475569 about 8:1, so nothing changes
        // there.
        if (backgroundColor == 0 || !needsStrongBodyContrastFix()) {
            return;
        }

        // Chosen from the background alone, regardless of what the initializer picked.
        int textColor = getReadableTextColor(backgroundColor);
        boolean darkText = textColor == Color.BLACK;

        // All three body roles get the same color, so the separate lower and note shades are
        // dropped whenever the fix runs.
        upperTextColor = textColor;
        lowerTextColor = textColor;
        noteTextColor = textColor;

        // Each accent survives only at 4.5:1 or more; otherwise it becomes textColor, which always
        // clears 4.5:1 because the better of black and white reaches at least about 4.58:1.
        counterTextColor = ensureContrast(counterTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        overdueTextColor = ensureContrast(overdueTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        todayTextColor = ensureContrast(todayTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        switchCompleteTextColor = ensureContrast(switchCompleteTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        lowerTextTodayColor = ensureContrast(lowerTextTodayColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        linkTextColor = ensureContrast(linkTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        importantTextColor = ensureContrast(importantTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        lowerOverdueTextColor = ensureContrast(lowerOverdueTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);
        doneTextColor = ensureContrast(doneTextColor, textColor, NORMAL_TEXT_MIN_CONTRAST);

        // The title is adjusted only when the card has no explicit title color; with one set, the
        // constructor has already copied it to title and counter and both stay as they are.
        if (card.N_TITLE_COLOR == 0) {
            // On light backgrounds a near-black title is used instead of pure black as long as it
            // still reaches 3:1.
            if (darkText && getContrastRatio(backgroundColor, 0xFF1C1C1E) >= LARGE_TEXT_MIN_CONTRAST) {
                titleTextColor = 0xFF1C1C1E;
            } else {
                // On 0xFFB91C1C a 0xFFDC2626 title reaches only about 1.34:1, so it becomes white.
                titleTextColor = ensureContrast(titleTextColor, textColor, LARGE_TEXT_MIN_CONTRAST);
            }
            // The counter falls back to the title, which at this point reaches at least 3:1 by
            // either branch above, so the counter also ends at 3:1 or better.
            reminderCounterTextColor = ensureContrast(reminderCounterTextColor, titleTextColor, LARGE_TEXT_MIN_CONTRAST);
        }

        // Only dark-text results get the line tint and icon swap; done, not-done and empty icons
        // are left alone, and light-text results keep the initializer's lines and icons.
        if (darkText) {
            linesColor = Color.argb(36, 0, 0, 0);
            infoImageId = DrawableResources.ic_info_dark;
            microphoneImageId = DrawableResources.ic_microphone_dark;
        }
    }

    // Checks only the three body colors, and any one of them below 4.5:1 is enough; accents play
    // no part in deciding whether the fix runs.
    private boolean needsStrongBodyContrastFix() {
        return getContrastRatio(backgroundColor, upperTextColor) < NORMAL_TEXT_MIN_CONTRAST
                || getContrastRatio(backgroundColor, lowerTextColor) < NORMAL_TEXT_MIN_CONTRAST
                || getContrastRatio(backgroundColor, noteTextColor) < NORMAL_TEXT_MIN_CONTRAST;
    }

    // Measures against the backgroundColor field, so that field must be set before this is called;
    // the fallback color is returned without being measured.
    private int ensureContrast(int currentColor, int fallbackColor, double minimumContrast) {
        return getContrastRatio(backgroundColor, currentColor) >= minimumContrast ? currentColor : fallbackColor;
    }

    // Rewrites the four stored color fields on the card itself, so the caller's record keeps the
    // mapped values after construction.
    private void normalizeLegacyStoredCardColors(Tables.T_CARD card) {
        card.N_COLOR = normalizeLegacyStoredColor(card.N_COLOR);
        card.N_BACKGROUND_COLOR = normalizeLegacyStoredColor(card.N_BACKGROUND_COLOR);
        card.N_TITLE_COLOR = normalizeLegacyStoredColor(card.N_TITLE_COLOR);
        card.N_TITLE_DARK_COLOR = normalizeLegacyStoredColor(card.N_TITLE_DARK_COLOR);
    }

    // Maps colors stored by older versions onto the current color set.
    private int normalizeLegacyStoredColor(int color) {
        // Exact int lookup. A value without a case, 0 included, is returned unchanged, so the
        // later != 0 checks still treat an unset color as unset. Several stored values map to the
        // same result.
        switch (color) {
            case -2011292130:
                return -2011423714;
            case -585228770:
                return -585360354;
            case -300016098:
                return -300147682;
            case -16756731:
                return -15309516;
            case -16641968:
                return -14796150;
            case -16505932:
                return -14856488;
            case -15592942:
                return -16777216;
            case -15287046:
                return -10573323;
            case -15108398:
                return -14794577;
            case -15179519:
                return -15309516;
            case -14866902:
            case -14803426:
            case -14606047:
                return -14935010;
            case -14603472:
                return -13882322;
            case -14575885:
            case -13990146:
                return -14326805;
            case -13730510:
                return -15368131;
            case -13445301:
                return -10758277;
            case -12829636:
                return -12961220;
            case -12703965:
                return -8627653;
            case -12303292:
                return -12102295;
            case -11809501:
                return -15368131;
            case -11708039:
                return -10193781;
            case -11447983:
                return -12102295;
            case -10441378:
                return -2294553;
            case -8947849:
                return -10193781;
            case -8519423:
                return -4645860;
            case -7253504:
                return -7643588;
            case -7171438:
                return -3418655;
            case -7134776:
                return -8635667;
            case -6684665:
                return -4645860;
            case -6543440:
                return -8635667;
            case -6381922:
                return -7035976;
            case -5658457:
                return -6776675;
            case -5534361:
                return -2778525;
            case -4464901:
                return -2364674;
            case -3155748:
                return -1906448;
            case -2937041:
            case -2554876:
                return -2349530;
            case -2241846:
                return -274456;
            case -1982745:
                return -1185282;
            case -1973786:
                return -2892826;
            case -1907998:
                return -657929;
            case -1581311:
                return -340971;
            case -1512194:
                return -2364674;
            case -1315861:
            case -1118482:
                return -460036;
            case -524563:
                return -2294553;
            case -476208:
                return -274456;
            case -394763:
                return -460036;
            case -278483:
                return -3503612;
            case -197650:
                return -68665;
            case -65793:
                return -1;
            case -47748:
                return -1604730;
            case -43230:
                return -4046580;
            case -37120:
                return -2525434;
            case -27392:
                return -1002641;
            case -13312:
                return -148876;
            case -13124:
                return -4651;
            case -12846:
                return -72990;
            case -10743:
                return -865972;
            case -5317:
                return -340971;
            case -1596:
                return -68665;
            case -1295:
                return -1807;
            case 1075912993:
                return 1075584030;
            case 1426083845:
                return 1427531060;
            case 1426334644:
                return 1428513771;
            case 1427732178:
                return 1428045999;
            case 1434132386:
                return 1434204909;
            case 1436155911:
                return 1438194716;
            case 1436458654:
                return 1435804600;
            case 1438375675:
                return 1440475902;
            case 1439684828:
                return 1440934128;
            case 1441155609:
                return 1438793996;
            case 1441524715:
                return 1442380540;
            case 1442701158:
                return 1442691700;
            case 1442776068:
                return 1440491046;
            case 1442791553:
                return 1441548441;
            case 1442835259:
                return 1442499605;
            case 1442838980:
                return 1442771911;
            case 2001291078:
                return 2000304700;
        }

        return color;
    }

    // Argument order does not matter because the brighter luminance always goes on top, so the
    // result runs from 1 for equal luminance to 21 for black against white. The 0.05 terms keep
    // the ratio finite when one color is pure black, and alpha is ignored, so translucent colors
    // are measured as if opaque.
    private double getContrastRatio(int firstColor, int secondColor) {
        double firstLuminance = getRelativeLuminance(firstColor);
        double secondLuminance = getRelativeLuminance(secondColor);
        double lightest = Math.max(firstLuminance, secondLuminance);
        double darkest = Math.min(firstLuminance, secondLuminance);
        return (lightest + 0.05d) / (darkest + 0.05d);
    }

    // sRGB relative luminance: each channel is linearized, then weighted with green heaviest and
    // the weights summing to 1. Example: 0xFF808080 has every channel at 128/255, about 0.502,
    // which linearizes to about 0.216, so its luminance is about 0.216.
    private double getRelativeLuminance(int color) {
        double red = getLinearColor(Color.red(color) / 255d);
        double green = getLinearColor(Color.green(color) / 255d);
        double blue = getLinearColor(Color.blue(color) / 255d);
        return 0.2126d * red + 0.7152d * green + 0.0722d * blue;
    }

    // Channels at or below 0.03928, that is 0 to 10 out of 255, use the linear segment; brighter
    // ones use the 2.4 power curve.
    private double getLinearColor(double channel) {
        if (channel <= 0.03928d) {
            return channel / 12.92d;
        }
        return Math.pow((channel + 0.055d) / 1.055d, 2.4d);
    }

    // Returns exactly Color.BLACK or Color.WHITE, with ties going to black; callers test darkText
    // by comparing with Color.BLACK. Whichever wins reaches at least about 4.58:1, the square root
    // of 21, against any opaque color.
    private int getReadableTextColor(int color) {
        double blackContrast = getContrastRatio(color, Color.BLACK);
        double whiteContrast = getContrastRatio(color, Color.WHITE);
        return blackContrast >= whiteContrast ? Color.BLACK : Color.WHITE;
    }

    // Returns a new array on each call, so callers may change it freely. The 16 entries are
    // exactly the backgrounds that initFromBackground matches case by case; any other stored
    // background goes through applyGenericBackgroundDefaults.
    public static int[] getPaletteColors() {
        return new int[]{
                0xFFFFFFFF,
                0xFFFEF3C7,
                0xFFFACC15,
                0xFFC2410C,
                0xFFDBEAFE,
                0xFF1E40AF,
                0xFF2563EB,
                0xFFDC2626,
                0xFFB91C1C,
                0xFF15803D,
                0xFF166534,
                0xFFFBCFE8,
                0xFF7C3AED,
                0xFF475569,
                0xFF7C5A3B,
        0xFF1C1C1E};
    }
}
