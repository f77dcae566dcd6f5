/*
 * Holds one video effect's settings (name, path, strength, level, label and a list of transition
 * configs) behind plain getters and setters. Loading the class also tries to load the native
 * ycmedia library and sets the fragment setting from the outcome.
 */
package com.zalsaza.mediaprocess;

import java.util.List;

import app.log3.Logger2;

public class EffectFilter implements IVideoFilter
{
    public String name;
    public String path;
    public float strength;
    public float level;
    public String description;
    public int index;
    public String label;
    public List<FilterDefs.TransitionConfig> filters;
    public final static String TAG = "ƅ";

    static
    {
        try
        {
            // Set off before loading so it stays off after a successful load; only the specific
            // link error checked below turns it back on.
            FilterDefs.Mp4FragmentSettings.setEnabled(false);
            System.loadLibrary("ycmedia");
        } catch (UnsatisfiedLinkError e)
        {
            Logger2.error(TAG, "LoadLibrary failed, UnsatisfiedLinkError " + e.getMessage());
            if(e.getMessage() != null && !e.getMessage().isEmpty() && e.getMessage().contains("unexpected e_machine: 40"))
            {
                FilterDefs.Mp4FragmentSettings.setEnabled(true);
            }
        }
    }

    public void setStrength(float s)
    {
        strength = s;
    }

    public float getStrength()
    {
        return strength;
    }

    public List<FilterDefs.TransitionConfig> getFilters()
    {
        return filters;
    }

    public void setLevel(float l)
    {
        level = l;
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    public float getLevel()
    {
        return level;
    }

    /**
     * True only when level and strength are both exactly 0 and name is null; path, label, index
     * and filters are not checked.
     */
    public boolean isEmpty2()
    {
        return (level == 0f && strength == 0f && name == null);
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
