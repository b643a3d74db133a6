/*
 * Checks the messages StatusException and MissingFeatureException build, and that
 * Count.getInstance and Count.EMPTY read one counter that goes up by one on each getValue.
 */
package api.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import org.junit.Test;

import util.count.Count;

/** api.status's exceptions and util.count's shared count, with their null cases. */
public class LibraryFragmentsTest {
    @Test
    public void statusesFeaturesAndTheSharedCount() {
        Status status = new Status(8, "Internal error");
        StatusException e = new StatusException(status);
        assertEquals("8: Internal error", e.getMessage());
        assertSame(status, e.getStatus());
        assertEquals(8, e.getStatusCode());
        // With no status message, only the code and the separator remain.
        assertEquals("8: ", new StatusException(new Status(8)).getMessage());

        assertEquals("Missing Feature{name=maps, version=1}",
                new MissingFeatureException(new Feature("maps", 1L)).getMessage());
        // A null feature is printed as null instead of failing.
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());

        // The start value is read first, since earlier reads of the shared count move it.
        int first = Count.getInstance().getValue();
        assertEquals(first + 1, Count.EMPTY.getValue());
        assertEquals(first + 2, Count.getInstance().getValue());
    }
}
