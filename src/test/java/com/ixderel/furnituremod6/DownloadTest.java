/*
 * Drives DownloadModActivity under Robolectric and checks what a download leaves behind, for each
 * permission case. With both storage permissions granted, a click copies the raw furniture
 * resource to the public Downloads folder, hands the path to the media scanner, lists it with
 * DownloadManager and toasts; a blocked path toasts notSaved instead. Without permissions, a click
 * asks for both under code 123 and saves only once a granted result is fed back. A denied or empty
 * result finishes the screen.
 */
package com.ixderel.furnituremod6;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDownloadManager.CompletedDownload;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The download screen saves the mod to the public Downloads folder, once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own freshly set-up
     * activity; setup() runs it through create, start and resume.
     */
    private final DownloadModActivity screen = Robolectric.buildActivity(DownloadModActivity.class).setup().get();

    /**
     * The path is rebuilt here from the Downloads folder and R.string.fileName, so it matches the
     * activity's target only while both use the same name resource.
     */
    private File savedFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                screen.getString(R.string.fileName));
    }

    /**
     * Index 0 is right only while the test triggers a single save, since a second listed download
     * would sit at index 1.
     */
    private void assertSaved() throws Exception {
        File file = savedFile();
        assertArrayEquals(screen.getResources().openRawResource(R.raw.furniture).readAllBytes(),
                Files.readAllBytes(file.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));
        CompletedDownload listed = shadowOf((DownloadManager) screen.getSystemService(Activity.DOWNLOAD_SERVICE))
                .getCompletedDownload(0); // the first listed download
        assertEquals(file.toString(), listed.getPath());
        assertEquals(screen.getString(R.string.mimeType), listed.getMimeType());
        assertEquals(screen.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withBothPermissionsDownloadSavesTheMod() throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Proves the file is absent beforehand, so the checks in assertSaved show that the click
        // wrote it.
        assertFalse(savedFile().exists());
        screen.findViewById(R.id.buttonDownloadMod).performClick();
        assertSaved();
    }

    @Test
    public void aFailedWriteSaysSo() {
        shadowOf(screen.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // mkdirs returns true only if it created the folder, so this also proves nothing was at
        // that path already.
        assertTrue(savedFile().mkdirs()); // a folder in the file's place: the file can't be opened
        screen.findViewById(R.id.buttonDownloadMod).performClick();
        assertEquals(screen.getString(R.string.notSaved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionsItAsksForBothAndGrantedDownloads() throws Exception {
        // No permissions are granted yet, so the click must ask for them instead of writing.
        screen.findViewById(R.id.buttonDownloadMod).performClick();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // Comparing as sets ignores order; Set.of throws on duplicates, so a permission asked for
        // twice fails here too.
        assertEquals(Set.of(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), Set.of(request.requestedPermissions));
        assertFalse(savedFile().exists());

        // Feeds back the answer the system would give, so saving has to happen in the result
        // callback and not only on click.
        screen.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertSaved();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deniedOrCancelledClosesTheScreen() {
        // The permissions come in the reverse of the requested order, both denied.
        screen.onRequestPermissionsResult(123, new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        // A second activity is needed because the first is already finishing; empty arrays are
        // what Android delivers when the request is cancelled.
        DownloadModActivity cancelled = Robolectric.buildActivity(DownloadModActivity.class).setup().get();
        cancelled.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertTrue(cancelled.isFinishing());
        // Neither answer may write the file.
        assertFalse(savedFile().exists());
    }
}
