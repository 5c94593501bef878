/*
 * Robolectric tests checking that the static bridge methods pass each call through to the Android
 * API by default, and return a harmless fallback once the "safedk.blocked" system property names
 * the access category or "safedk.disabled" names the calling package. Both properties are
 * process-wide. They are read at call time, so a test can switch blocking on halfway through and
 * see the result change. Blocking is matched by category with an optional ":Sub" part, and a bare
 * category covers every subcategory. Several categories can be given at once as a comma-separated
 * list.
 */
package com.safedk.android.internal.partials;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartialBridgesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so a property set by one test never reaches the next,
     * even when that test fails partway.
     */
    @Before
    @After
    public void restore() {
        System.clearProperty("safedk.blocked");
        System.clearProperty("safedk.disabled");
    }

    /**
     * Replaces the whole property value rather than adding to it, so each call states the complete
     * block list.
     */
    private static void block(String accesses) {
        System.setProperty("safedk.blocked", accesses);
    }

    @Test
    public void accountsPassOrComeBackEmpty() {
        AccountManager accounts = AccountManager.get(app);
        shadowOf(accounts).addAccount(new Account("user", "com.example"));
        assertEquals(1, OguryPimBridge.accountManagerGetAccounts(accounts).length);
        // Only the matching subcategory blocks: "Contacts" leaves accounts visible, while
        // "Accounts" and the bare "userdata" both empty the array.
        block("userdata:Contacts");
        assertEquals(1, OguryPimBridge.accountManagerGetAccounts(accounts).length);
        block("userdata:Accounts");
        assertEquals(0, OguryPimBridge.accountManagerGetAccounts(accounts).length);
        block("userdata");
        assertEquals(0, OguryPimBridge.accountManagerGetAccounts(accounts).length);
        // With no category blocked, disabling the "io.presage" package still empties the result,
        // so the package gate works apart from the category list.
        block("");
        System.setProperty("safedk.disabled", "io.presage");
        assertEquals(0, OguryPimBridge.accountManagerGetAccounts(accounts).length);
    }

    @Test
    public void filesPassOrDoNotExist() throws Exception {
        // A real temp file makes the unblocked check true, and deleteOnExit removes it after the
        // run.
        File file = File.createTempFile("bridge", ".txt");
        file.deleteOnExit();
        assertTrue(PrivoNorFilesBridge.fileExists(file));
        // A missing path is false even when nothing is blocked, so the blocked case on the next
        // lines uses the existing file to prove that blocking caused the false.
        assertFalse(PrivoNorFilesBridge.fileExists(new File(file.getPath() + ".none")));
        block("files");
        assertFalse(PrivoNorFilesBridge.fileExists(file));
    }

    @Test
    public void threadsRunEvenWhenBlocked() throws Exception {
        // Every category and the package are blocked together, yet the task still runs, so the
        // thread bridge is not gated. await returns false after 20 seconds, which fails the test
        // instead of hanging it.
        block("files,location,userdata");
        System.setProperty("safedk.disabled", "io.privonor.protection");
        CountDownLatch ran = new CountDownLatch(1);
        PrivoNorThreadBridge.asyncTaskExecute(ran::countDown);
        assertTrue(ran.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void locationPassesOrReadsAsNone() {
        // The permission, the enabled provider and the stored fix give the unblocked calls a real
        // answer to pass through.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertEquals(fix, ReactNativeLocationBridge.locationManagerGetLastKnownLocation(manager, LocationManager.GPS_PROVIDER));
        assertTrue(ReactNativeLocationBridge.locationManagerIsProviderEnabled(manager, LocationManager.GPS_PROVIDER));
        ReactNativeLocationBridge.locationManagerRequestLocationUpdates(manager, LocationManager.GPS_PROVIDER, 0, 0, location -> { });
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        // Once blocked, the last fix reads as null and the provider as disabled.
        block("location");
        assertNull(ReactNativeLocationBridge.locationManagerGetLastKnownLocation(manager, LocationManager.GPS_PROVIDER));
        assertFalse(ReactNativeLocationBridge.locationManagerIsProviderEnabled(manager, LocationManager.GPS_PROVIDER));
        ReactNativeLocationBridge.locationManagerRequestLocationUpdates(manager, LocationManager.GPS_PROVIDER, 0, 0, location -> { });
        // The count stays at 1, so the blocked request is dropped instead of being forwarded.
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void installedPackagesPassOrComeBackEmpty() {
        // Robolectric's package manager lists at least the test app, so the unblocked list is not
        // empty.
        List<?> packages = ReactNativePackagemanagerBridge.packageManagerGetInstalledPackages(app.getPackageManager(), 0);
        assertFalse(packages.isEmpty());
        block("packagemanager");
        List<Object> blocked = (List) ReactNativePackagemanagerBridge.packageManagerGetInstalledPackages(app.getPackageManager(), 0);
        assertTrue(blocked.isEmpty());
        // The add must not throw, so the blocked fallback is a mutable empty list.
        blocked.add("mutable");
    }

    @Test
    public void userDataPassesOrGivesTheDocumentedFallback() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // The calendar URI is the unblocked contrast for the "Contacts" block below.
        Uri contacts = Uri.parse("content://com.android.contacts/contacts");
        Uri calendar = Uri.parse("content://com.android.calendar/events");
        BaseCursor cursor = new BaseCursor();
        // The shadow answers every query with this cursor, so assertSame proves the bridge
        // returned the resolver's own result.
        shadowOf(resolver).setCursor(cursor);
        InputStream stream = new ByteArrayInputStream(new byte[1]);
        shadowOf(resolver).registerInputStream(contacts, stream);
        assertSame(cursor, ReactNativePimBridge.contentResolverQuery(resolver, contacts, null, null, null, null));
        assertSame(stream, ReactNativePimBridge.contentResolverOpenInputStream(resolver, contacts));

        // Blocking "Contacts" turns the contacts query into null and leaves calendar queries
        // untouched. Both stream-opening bridges throw the FileNotFoundException that their
        // methods declare.
        block("userdata:Contacts");
        assertNull(ReactNativePimBridge.contentResolverQuery(resolver, contacts, null, null, null, null));
        assertSame(cursor, ReactNativePimBridge.contentResolverQuery(resolver, calendar, null, null, null, null));
        try {
            ReactNativePimBridge.contentResolverOpenInputStream(resolver, contacts);
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            ReactNativePimBridge.contentResolverOpenAssetFileDescriptor(resolver, contacts, "r");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
