/*
 * Unit tests of OffersPresenter's offer rules, using a presenter built with null dependencies, so
 * only methods that work on their arguments are called. offer sets just the id, status, start and
 * expiration that the tests vary. ids reduces a list to its ids so that order can be compared.
 */
package myer.com.android.presenter;

import myer.com.android.repository.model.AbstractOffer;
import myer.com.android.repository.model.OfferData;
import myer.com.android.repository.model.OfferIdData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules offers rest on: validity, order, and which ids are kept or fetched. */
public class OffersPresenterTest {

    /**
     * Two starts that have passed, with LATER after PAST, and one far ahead; the sort test needs
     * LATER to be newer than PAST.
     */
    private static final String PAST = "2024-01-01T00:00:00.000+1000", LATER = "2025-06-01T00:00:00.000+1000",
            FUTURE = "2099-12-31T23:59:59.000+1000";

    private final OffersPresenter presenter = new OffersPresenter(null, null, null, null);

    private static OfferData offer(String id, String status, String start, String expiration) {
        return new OfferData(null, null, null, null, null, id, start, "m1", expiration, id, status);
    }

    private static List<String> ids(List<? extends AbstractOffer> offers) {
        List<String> ids = new ArrayList<>();
        for (AbstractOffer offer : offers) {
            ids.add(offer.id);
        }
        return ids;
    }

    @Test
    public void validOnlyWhenPublishedStartedAndNotExpired() {
        assertTrue(offer("a", "published", PAST, FUTURE).isValid());
        // Status is matched without regard to case, and a missing expiration means the offer has
        // no end.
        assertTrue(offer("a", "Published", PAST, null).isValid());
        assertFalse(offer("a", "Draft", PAST, FUTURE).isValid());
        assertFalse(offer("a", "Published", FUTURE, null).isValid());
        // A missing start makes an offer invalid, unlike a missing expiration.
        assertFalse(offer("a", "Published", null, FUTURE).isValid());
        assertFalse(offer("a", "Published", PAST, PAST).isValid());
        // An OfferIdData built from an id alone is not valid.
        assertFalse(new OfferIdData("a").isValid());
    }

    @Test
    public void validOffersNewestStartFirst_noStartLast() {
        List<OfferData> offers = presenter.filterValidOffers(Arrays.asList(
                offer("old", "Published", PAST, null), offer("draft", "Draft", LATER, null), offer("new", "Published", LATER, null)));
        // Added after filtering, so an offer with no start still reaches the sort;
        // filterValidOffers must return a mutable list for add to work.
        offers.add(offer("none", "Published", null, null));
        presenter.sortOffersByStartDate(offers);
        assertEquals(Arrays.asList("new", "old", "none"), ids(offers));
    }

    @Test
    public void unlistedIdsDropped_newOrChangedFetched_deletedAndInvalidSkipped() {
        Map<String, OfferData> cached = new HashMap<>();
        for (String id : new String[]{"kept", "changed", "gone"}) {
            cached.put(id, offer(id, "Published", PAST, null));
        }
        List<OfferIdData> listed = Arrays.asList(new OfferIdData("m1", null, "kept", "Published", PAST),
                new OfferIdData("m2", null, "changed", "Published", PAST), new OfferIdData("m1", null, "new", "Published", PAST),
                new OfferIdData("m1", null, "deleted", "Published", PAST), new OfferIdData("m1", null, "draft", "Draft", PAST));

        // removeStaleOffers edits the map in place: gone is not listed, so it is dropped, while
        // new, deleted and draft were never cached.
        presenter.removeStaleOffers(listed, cached);
        assertEquals(new HashSet<>(Arrays.asList("kept", "changed")), cached.keySet());
        // changed is refetched because its listing carries m2 where the others carry m1, the value
        // the cached copy holds. new is fetched because it is not cached, deleted is skipped
        // through the deleted set, draft is skipped as invalid, and kept matches its cached copy.
        assertEquals(Arrays.asList("changed", "new"), presenter.findOffersToUpdate(listed, Collections.singleton("deleted"), cached));
    }
}
