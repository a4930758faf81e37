/*
 * For each folder it shows, the activity builds two lists in step: mEntries holds the File objects
 * and the adapter holds their labels, so a tapped list position is also the index into mEntries.
 * onCreate must read the FileConfig extra before anything else, because both the title choice and
 * showDir use it. Every later change of folder goes through showDir again, which replaces both
 * lists together.
 */
package com.raldeza.swfplay.fileselector;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldeza.swfplay.fileselector.config.FileConfig;
import com.raldeza.swfplay.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder: the way to its parent, its folders, then its files. A tap on a folder opens it;
 * in easy mode a tap on a file returns its path as the string list extra "result".
 */
public class FileSelectorActivity extends ListActivity {

    /** The filterModel that shows only the files the player opens. */
    public static final int FILTER_FLASH = 5;

    private static final String PARENT_ENTRY = "..";

    private FileConfig mConfig;

    private File mCurrentDir;

    private final List<File> mEntries = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSerializableExtra gives null when the caller sent no "fileConfig", and the next line
        // then throws a NullPointerException, so callers must always pass one.
        mConfig = (FileConfig) getIntent().getSerializableExtra("fileConfig");
        if (!mConfig.actionBarMode) {
            // requestWindowFeature must run before any content is set, so it comes ahead of
            // super.onCreate and ahead of the setListAdapter call in showDir.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        showDir(new File(mConfig.startPath));
    }

    private void showDir(File dir) {
        mCurrentDir = dir;
        mEntries.clear();
        List<String> names = new ArrayList<String>();
        File parent = dir.getParentFile();
        // The parent entry is left out at the filesystem root, where getParentFile is null, and
        // when dir's path string equals rootPath. The match compares strings, not files.
        if (parent != null && !dir.getPath().equals(mConfig.rootPath)) {
            mEntries.add(parent);
            names.add(PARENT_ENTRY);
        }
        File[] children = dir.listFiles();
        // listFiles gives null when dir does not exist or cannot be read; the empty array then
        // leaves at most the parent entry.
        if (children == null) {
            children = new File[0];
        }
        // File sorts by path name, case-sensitively on Android, so "B.swf" comes before "a.swf".
        Arrays.sort(children);
        // Two passes over the same sorted array put every folder ahead of every file, and each
        // group keeps the sorted order.
        for (File child : children) {
            if (child.isDirectory()) {
                mEntries.add(child);
                names.add(child.getName() + "/");
            }
        }
        for (File child : children) {
            // isShown filters only files; folders always show, and anything that is neither a
            // folder nor a file is dropped.
            if (child.isFile() && isShown(child.getName())) {
                mEntries.add(child);
                names.add(child.getName());
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Matches the extensions as FlashHelper does. */
    private boolean isShown(String name) {
        // With any filterModel other than FILTER_FLASH every file passes. The suffix check is
        // case-sensitive, so "A.SWF" is hidden.
        return mConfig.filterModel != FILTER_FLASH || name.endsWith(".swf") || name.endsWith(".flv");
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position can index mEntries directly because showDir added entries and labels in the
        // same order, with the parent entry at 0 when present.
        File entry = mEntries.get(position);
        if (entry.isDirectory()) {
            // The ".." entry is a directory too, so it takes this branch and moves up.
            showDir(entry);
        } else if (mConfig.easyMode) {
            // The folder being shown is saved, not the picked file, so it can be reopened next
            // time. Outside easy mode a file tap does nothing.
            PathUtil.savePath(this, mCurrentDir.getPath());
            ArrayList<String> result = new ArrayList<String>();
            result.add(entry.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
            finish();
        }
    }
}
