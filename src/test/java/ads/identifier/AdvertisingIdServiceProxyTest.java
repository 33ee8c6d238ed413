/*
 * Tests the advertising-id binder proxy against an in-process Binder fake that checks the
 * interface token on each request, records the transaction code and any int argument, and writes a
 * canned reply. The first test makes the three calls and checks both the values read back and the
 * codes sent. The second has the fake write an exception into the reply and expects the proxy to
 * rethrow it with the same message.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {

    /** Answers each call from its code and records the codes and the ints the requests carried. */
    private static class FakeService extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final List<Integer> requestInts = new ArrayList<>();
        int flag;
        RuntimeException failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface rejects a request whose interface token differs, so a proxy writing
            // the wrong token fails here before anything is recorded.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            codes.add(code);
            // An int is read only when bytes remain after the token, so calls without arguments
            // add nothing to requestInts.
            if (data.dataAvail() > 0) {
                requestInts.add(data.readInt());
            }
            if (failure != null) {
                reply.writeException(failure);
                return true;
            }
            reply.writeNoException();
            // Code 1 is the id call and gets a string. Every other code gets the flag as an int,
            // which the proxy reads as a boolean.
            if (code == 1) {
                reply.writeString("id-42");
            } else {
                reply.writeInt(flag);
            }
            return true;
        }
    }

    @Test
    public void callsUseTheirTransactionCodesAndReadTheReply() throws Exception {
        FakeService service = new FakeService();
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);

        assertEquals("id-42", proxy.getId());
        service.flag = 0;
        assertFalse(proxy.isLimitAdTrackingEnabled());
        // A flag of 2 rather than 1 shows that any nonzero int reads as true. The set call after
        // it reads the same 2 as its result.
        service.flag = 2;
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.setLimitAdTrackingEnabled(false));

        // Expected codes in order: getId sends 1, the two limit-tracking reads send 6, and the set
        // call sends 2.
        assertEquals(List.of(1, 6, 6, 2), service.codes);
        // Only the set call carries an int, and it is 1 whatever value was asked for.
        assertEquals(List.of(1), service.requestInts);
    }

    @Test
    public void anExceptionWrittenIntoTheReplyIsRethrown() {
        FakeService service = new FakeService();
        // SecurityException is one of the types Parcel.writeException can carry back through a
        // reply.
        service.failure = new SecurityException("denied");

        SecurityException e = assertThrows(SecurityException.class,
                () -> new AdvertisingIdServiceProxy(service).getId());
        assertEquals("denied", e.getMessage());
    }
}
