/*
 * Has only getters: Gson fills the fields from the JSON keys from, to and result, and fills each
 * result item's src and dst. Both classes are Serializable so that a whole answer can be written
 * into the saved history.
 */
package com.alsania.translate.module.textTranslate;

import java.io.Serializable;
import java.util.List;

/**
 * One answer of the translation service, as its JSON reads, and one entry of the history.
 */
public class TextTranslateEntity implements Serializable
{
    private String from;
    private String to;
    private List<Result> result;

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }

    public List<Result> getResult()
    {
        return result;
    }

    public static class Result implements Serializable
    {
        private String src;
        private String dst;

        public String getSrc()
        {
            return src;
        }

        public String getDst()
        {
            return dst;
        }
    }
}
