/*
 * Runs the file selector against a temporary folder that holds a subfolder, two playable files and
 * a text file, both alone and as started from MainActivity's open-file button. The main test
 * follows the whole loop: MainActivity builds the FileConfig from PathUtil's last path, the
 * selector lists the folder and returns the pick, and MainActivity's result handling starts
 * FlashPlayerActivity with a file url.
 */
package com.raldeza.swfplay.fileselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.raldeza.swfplay.AppTestCase;
import com.raldeza.swfplay.FlashPlayerActivity;
import com.raldeza.swfplay.MainActivity;
import com.raldeza.swfplay.R;
import com.raldeza.swfplay.fileselector.config.FileConfig;
import com.raldeza.swfplay.util.PathUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileSelectorActivityTest extends AppTestCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File folder;

    @Before
    public void makeFolder() throws Exception {
        // TemporaryFolder creates the folder fresh for each test and deletes it afterwards, so the
        // listing is always the same.
        folder = tmp.newFolder("flash");
        new File(folder, "sub").mkdir();
        // c.txt shows whether FILTER_FLASH is in use: it is listed only when no filter is set.
        for (String name : new String[] {"a.swf", "b.flv", "c.txt"}) {
            new File(folder, name).createNewFile();
        }
    }

    private static Intent clickOpenFile(MainActivity main) {
        main.findViewById(R.id.open_file_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call returns a later
        // intent or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> entries(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The labels are read, so folders keep their trailing slash.
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    @Test
    public void pickedFileIsPlayedAndItsFolderRemembered() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Saving the folder first is expected to make MainActivity open the selector there.
        PathUtil.savePath(main, folder.getPath());
        Intent selectorIntent = clickOpenFile(main);
        assertEquals(FileSelectorActivity.class.getName(), selectorIntent.getComponent().getClassName());

        FileSelectorActivity selector =
                Robolectric.buildActivity(FileSelectorActivity.class, selectorIntent).setup().get();
        ListView list = selector.getListView();
        // ".." is listed because MainActivity's config does not use this folder as rootPath. c.txt
        // is missing, so that config is expected to set FILTER_FLASH; the file tap below returns a
        // result, so it also sets easy mode.
        assertEquals(Arrays.asList("..", "sub/", "a.swf", "b.flv"), entries(list));
        // The last path is overwritten so the next check proves the click, not the earlier save,
        // stored the folder.
        PathUtil.savePath(main, tmp.getRoot().getPath());
        // Position 2 is a.swf: 0 is "..", and 1 is "sub/".
        shadowOf(list).performItemClick(2);

        ShadowActivity shadowSelector = shadowOf(selector);
        assertEquals(Activity.RESULT_OK, shadowSelector.getResultCode());
        Intent result = shadowSelector.getResultIntent();
        String picked = new File(folder, "a.swf").getAbsolutePath();
        assertEquals(Arrays.asList(picked), result.getStringArrayListExtra("result"));
        // The saved path is the folder that was shown, not the file.
        assertEquals(folder.getPath(), PathUtil.getLastPath(main));

        shadowOf(main).receiveResult(selectorIntent, Activity.RESULT_OK, result);
        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals(FlashPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("file://" + picked, played.getStringExtra(FlashPlayerActivity.INTENT_EXTRA_PATH));
    }

    @Test
    public void missingLastFolderStartsAtExternalStorage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A last path that does not exist is expected to make MainActivity start at external
        // storage instead.
        PathUtil.savePath(main, new File(folder, "gone").getPath());
        FileConfig config = (FileConfig) clickOpenFile(main).getSerializableExtra("fileConfig");
        assertEquals(Environment.getExternalStorageDirectory().getPath(), config.startPath);
    }

    @Test
    public void folderTapOpensItAndRootHasNoParent() {
        FileConfig config = new FileConfig();
        config.startPath = folder.getPath();
        // rootPath equal to startPath removes "..". filterModel stays at its default 0, not
        // FILTER_FLASH, so c.txt is listed.
        config.rootPath = folder.getPath();
        config.easyMode = true;
        Intent intent = new Intent().putExtra("fileConfig", config);
        FileSelectorActivity selector =
                Robolectric.buildActivity(FileSelectorActivity.class, intent).setup().get();
        ListView list = selector.getListView();
        assertEquals(Arrays.asList("sub/", "a.swf", "b.flv", "c.txt"), entries(list));

        // Tapping "sub/" opens the empty subfolder, whose only entry is ".." leading back up,
        // since its path is not rootPath.
        shadowOf(list).performItemClick(0);
        assertEquals(Arrays.asList(".."), entries(list));
    }
}
