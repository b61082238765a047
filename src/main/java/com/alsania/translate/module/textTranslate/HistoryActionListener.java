/*
 * One callback for each choice in a history row's long-press dialog.
 */
package com.alsania.translate.module.textTranslate;

/**
 * The four actions of HistoryActionDialog.
 */
public interface HistoryActionListener
{
    void onClear();

    void onDelete();

    void onShare();

    void onCopy();
}
