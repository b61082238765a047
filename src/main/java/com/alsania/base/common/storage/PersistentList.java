/*
 * Extends ArrayList so callers use it as an ordinary list, while the constructor fills it from a
 * serialized file and the overridden add-at-index, both removes and clear rewrite that file after
 * each change. Each save first trims the list to limit by dropping entries from the end, so a
 * caller that inserts at index 0 keeps the newest limit entries.
 */
package com.alsania.base.common.storage;

import android.content.Context;

import com.alsania.base.common.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A list saved under its name in the app's private files after each change and loaded back when
 * made. It keeps at most limit entries, dropping those at the end.
 */
public class PersistentList<T> extends ArrayList<T>
{
    private final File file;
    private final int limit;

    @SuppressWarnings("unchecked")
    public PersistentList(Context context, String name, int limit)
    {
        this.file = new File(context.getFilesDir(), name);
        this.limit = limit;

        // A missing file gives an empty list; an unreadable one is logged and also leaves the list
        // empty.
        if (file.exists())
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
            {
                super.addAll((Collection<T>) in.readObject());
            }
            catch (IOException | ClassNotFoundException e)
            {
                LogUtils.e("PersistentList", "load failed: " + e);
            }
    }

    @Override
    public void add(int index, T element)
    {
        super.add(index, element);
        save();
    }

    @Override
    public T remove(int index)
    {
        T removed = super.remove(index);
        save();
        return removed;
    }

    @Override
    public boolean remove(Object o)
    {
        boolean removed = super.remove(o);
        save();
        return removed;
    }

    @Override
    public void clear()
    {
        super.clear();
        save();
    }

    private void save()
    {
        while (size() > limit)
            super.remove(size() - 1);

        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            // A plain ArrayList copy is written, so the file holds only the entries and not this
            // object's file and limit fields; an element that is not Serializable makes
            // writeObject throw NotSerializableException, an IOException, so that save is only
            // logged.
            out.writeObject(new ArrayList<>(this));
        }
        catch (IOException e)
        {
            LogUtils.e("PersistentList", "save failed: " + e);
        }
    }
}
