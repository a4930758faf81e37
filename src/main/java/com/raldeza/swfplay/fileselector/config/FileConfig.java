/*
 * The selector's settings travel as a single Serializable intent extra, so every field added here
 * must stay serializable.
 */
package com.raldeza.swfplay.fileselector.config;

import java.io.Serializable;

/**
 * What the file selector shows, passed to it as the intent extra "fileConfig".
 */
public class FileConfig implements Serializable {

    public String startPath;

    /** No entry leads above this folder. */
    public String rootPath;

    /** A tap on a file picks it. */
    public boolean easyMode;

    /**
     * When false, the selector asks for no title bar.
     */
    public boolean actionBarMode;

    /** FileSelectorActivity.FILTER_FLASH shows only the files the player opens. */
    public int filterModel;
}
