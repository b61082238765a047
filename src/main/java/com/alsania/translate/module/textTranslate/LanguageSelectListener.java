/*
 * Receives the direction the user picked, such as en to zh, together with the label to show.
 */
package com.alsania.translate.module.textTranslate;

/**
 * The direction chosen in LanguageSelectDialog: its label and the source and target languages.
 */
public interface LanguageSelectListener
{
    void onLanguageSelected(String label, String from, String to);
}
