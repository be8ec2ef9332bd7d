/*
 * JUnit tests that start one embedded Hazelcast member from hazelcast.xml before all tests, fill
 * its maps and its queue directly as a cache loader would, and check what ProductAPI returns.
 * Every test shares that member and its data, so each test keeps to its own ids and keys (1xx,
 * 3xx, 4xx, up to the _18 locales) so that entries from other tests stay out of its expectations.
 * Lookups that scan a whole map are checked with containsAll rather than equality. Teardown shuts
 * down the shared client before the member.
 */
package com.lb.cache.product;

import com.hazelcast.config.FileSystemXmlConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;
import com.hazelcast.core.IQueue;
import com.lb.data.product.AttributeInfo;
import com.lb.data.product.CarryOver;
import com.lb.data.product.CategoryInfo;
import com.lb.data.product.FacetValues;
import com.lb.data.product.Image;
import com.lb.data.product.ImageContainer;
import com.lb.data.product.ImageModel;
import com.lb.data.product.ProductModel;
import com.lb.data.product.ProductPrice;
import com.lb.data.product.ProductSetAesthetic;
import com.lb.data.product.ProductSetColors;
import com.lb.data.product.ProductSetLongDescriptionTextOnly;
import com.lb.data.product.ProductSetModel;
import com.lb.data.product.ProductSetOverride;
import com.lb.data.product.ProductSetSelectors;
import com.lb.data.product.ProductSetSizes;
import com.lb.data.product.Size;
import com.lb.data.product.Swatch;
import com.lb.service.Client;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each job of ProductAPI, through the real client and a real member
 */
public class ProductAPITest {
	/**
	 * Static so that one member and one API instance serve every test in the class.
	 */
	private static HazelcastInstance member;
	private static ProductAPI productAPI;

	@BeforeClass
	public static void startMember() throws Exception {
		// Reads hazelcast.xml from the working directory; a missing file fails the whole class
		// here, which is why the method declares Exception.
		member = Hazelcast.newHazelcastInstance(new FileSystemXmlConfig("hazelcast.xml"));
		productAPI = new ProductAPI();
	}

	@AfterClass
	public static void stopMember() {
		// Client.get hands back the instance it already keeps for "product", so this shuts down
		// that shared client and not a new one.
		Client.get("product").shutdown();
		member.shutdown();
	}

	/**
	 * A HashSet makes the assertions ignore order and duplicates.
	 */
	private static Set<Long> ids(Long... ids) {
		return new HashSet<Long>(Arrays.asList(ids));
	}

	private static Set<String> strings(String... strings) {
		return new HashSet<String>(Arrays.asList(strings));
	}

	/**
	 * ProductSetModel has no equals, so results are compared through their asset ids.
	 */
	private static Set<Long> assetIds(Collection<ProductSetModel> models) {
		return models.stream().map(ProductSetModel::getAssetId).collect(Collectors.toSet());
	}

	private static Set<String> displayNames(Collection<FacetValues> facetValues) {
		return facetValues.stream().map(FacetValues::getDisplayName).collect(Collectors.toSet());
	}

	// Puts one value into a member's map, as the cache loader would, and returns that id with an absent one.
	private static Set<Long> stored(String mapName, long id, Object value) {
		member.getMap(mapName).put(id, value);
		// Id 799 is never put in any map, so each lookup also checks that an absent id is left out
		// of the result.
		return ids(id, 799L);
	}

	/**
	 * Keyed by asset id, which is the key the by-id lookups below are expected to use.
	 */
	private static void putProductSet(long assetId, String coreMetric, String ctlgCde, long storyBoardAID, String newFlag, boolean regularPriced) {
		member.getMap("productset").put(assetId, new ProductSetModel(assetId, coreMetric, ctlgCde, storyBoardAID, newFlag, regularPriced));
	}

	@Test
	public void productSetsById() {
		putProductSet(101L, "CM1-A", "C1", 1L, "N", false);
		putProductSet(102L, "CM1-B", "C1", 1L, "N", false);
		assertEquals(101L, productAPI.getProductSetModel(101L).getAssetId());
		// Id 199 is absent, so it is dropped rather than returned as a null entry.
		assertEquals(ids(101L, 102L), assetIds(productAPI.getProductSetModels(ids(101L, 102L, 199L))));
		assertEquals(ids(101L, 102L), productAPI.getProductSetModelMap(ids(101L, 102L, 199L)).keySet());
	}

	@Test
	public void productModelStoredAndRead() {
		productAPI.putProductModel("pm-2", new ProductModel());
		// Checked on the member itself, to show the write lands in the "product-model" map.
		assertTrue(member.getMap("product-model").containsKey("pm-2"));
		assertNotNull(productAPI.getProductModel("pm-2"));
		assertNull(productAPI.getProductModel("pm-unknown"));
	}

	@Test
	public void productSetIdsByItemNumbers() {
		IMap<String, List<Long>> byItemNumber = member.getMap("productset-byitemnumber");
		byItemNumber.put("I3-A", Arrays.asList(301L, 302L));
		byItemNumber.put("I3-B", Arrays.asList(302L, 303L));
		// 302 is under both items yet appears once, and the unknown I3-X adds nothing.
		assertEquals(ids(301L, 302L, 303L), productAPI.getProductSetsByItemNumbers(strings("I3-A", "I3-B", "I3-X")));
		// The union {301, 302, 303} is narrowed to the given asset ids: 302 is not given and 399
		// belongs to no item, which leaves 301 and 303.
		assertEquals(ids(301L, 303L), productAPI.getProductSetsByItemNumbersAndAssetIds(strings("I3-A", "I3-B"), ids(301L, 303L, 399L)));
		// An empty asset-id set is expected to give an empty result and not the unfiltered union.
		assertTrue(productAPI.getProductSetsByItemNumbersAndAssetIds(strings("I3-A"), new HashSet<Long>()).isEmpty());
	}

	@Test
	public void productSetsByCoreMetricId() {
		putProductSet(401L, "CM4-A", "C4X", 4L, "N", false);
		putProductSet(402L, "CM4-B", "C4Y", 4L, "N", false);
		putProductSet(403L, "CM4-C", "C4X", 4L, "N", false);
		assertEquals(401L, productAPI.getProductSetByCoreMetricId("CM4-A", "C4X").getAssetId());
		// CM4-A exists only under C4X, so a wrong catalog code gives null.
		assertNull(productAPI.getProductSetByCoreMetricId("CM4-A", "C4Y"));
		// The set overload matches when any one of the catalog codes fits: CM4-B is under C4Y.
		assertEquals(402L, productAPI.getProductSetByCoreMetricId("CM4-B", strings("C4X", "C4Y")).getAssetId());
		assertNull(productAPI.getProductSetByCoreMetricId("CM4-B", strings("C4X")));
		// 402 is under C4Y, so only 401 and 403 pass the C4X filter.
		assertEquals(ids(401L, 403L), assetIds(productAPI.getProductSetsByCoreMetricsIds(strings("CM4-A", "CM4-B", "CM4-C"), "C4X")));
		assertEquals(ids(401L, 402L), assetIds(productAPI.getProductSetsByCoreMetricsIds(strings("CM4-A", "CM4-B"), strings("C4X", "C4Y"))));
	}

	@Test
	public void productSetIdsOfStoryBoard() {
		putProductSet(501L, "CM5-A", "C5", 55L, "N", false);
		putProductSet(502L, "CM5-B", "C5", 55L, "N", false);
		putProductSet(503L, "CM5-C", "C5", 56L, "N", false);
		// Exact equality holds only because story board 55 is used by this test alone; 503 is on
		// 56.
		assertEquals(ids(501L, 502L), productAPI.getProductSetsByStoryBoardId(55L));
	}

	@Test
	public void productSetIdsFilteredByNewFlagRegularPriceAndCatalogCodes() {
		putProductSet(601L, "CM6-A", "C6", 6L, "Y", true);
		putProductSet(602L, "CM6-B", "C6", 6L, "N", false);
		putProductSet(603L, "CM6-C", "C6B", 6L, "Y", false);
		putProductSet(604L, "CM6-D", "C6B", 6L, "N", true);
		putProductSet(605L, "CM6-E", "C6", 6L, "Y", true);
		putProductSet(606L, "CM6-F", "C6C", 6L, "Y", true);
		// 605 is stored but left out of the given ids, so the filtered calls must never return it.
		Set<Long> given = ids(601L, 602L, 603L, 604L, 606L);
		// New flag Y among the given: 601, 603 and 606.
		assertEquals(ids(601L, 603L, 606L), productAPI.getProductSetIdsByNewFlag(given, "Y"));
		// Regular-priced among the given: 601, 604 and 606.
		assertEquals(ids(601L, 604L, 606L), productAPI.getProductSetIdsByRegularInd(given));
		assertEquals(ids(601L, 602L), productAPI.getProductSetIdsByCtlgCde("C6", given));
		// 606 is C6C, so only 601 to 604 match C6 or C6B.
		assertEquals(ids(601L, 602L, 603L, 604L), productAPI.getProductSetIdsByCtlgCdes(strings("C6", "C6B"), given));
		// Without given ids the whole product set map is searched, so 605 now appears; the
		// equality holds because no other test uses code C6.
		assertEquals(ids(601L, 602L, 605L), productAPI.getProductSetIdsByCtlgCde("C6"));
	}

	@Test
	public void perProductSetData() {
		Map<Long, List<String>> itemNumbers = productAPI.getProductSetItemNumbers(stored("productset-itemnumbers", 711L, Arrays.asList("I7")));
		assertEquals(Collections.singletonMap(711L, Arrays.asList("I7")), itemNumbers);
		assertEquals(ids(712L), productAPI.getProductSetFacetValuesMap(stored("productset-facetvalues", 712L, Arrays.asList(70L))).keySet());
		assertEquals(Arrays.asList(70L), productAPI.getProductSetFacetValues(712L));
		assertEquals(ids(713L), productAPI.getProductSetColors(stored("productset-colors", 713L, new ProductSetColors())).keySet());
		assertEquals(ids(714L), productAPI.getProductSetAesthetics(stored("productset-aesthetics", 714L, Arrays.asList(new ProductSetAesthetic()))).keySet());
		assertEquals(ids(715L), productAPI.getProductSetSizesMap(stored("productset-sizes", 715L, new ProductSetSizes())).keySet());
		assertNotNull(productAPI.getProductSetSizes(715L));
		assertEquals(ids(716L), productAPI.getProductSetOverride(stored("productset-override", 716L, new ProductSetOverride())).keySet());
		assertEquals(Collections.singletonMap(717L, "Y"), productAPI.getProductSetUserShowOnMobile(stored("productset-usershowonmobile", 717L, "Y")));
		assertEquals(ids(718L), productAPI.getProductSetSelectorMap(stored("productset-selectors", 718L, new ProductSetSelectors())).keySet());
		assertNotNull(productAPI.getProductSetSelector(718L));
		// This overload takes a List, so the stored id set is copied into one.
		assertEquals(Collections.singletonMap(719L, 71L), productAPI.getProductSetItemLevelCalloutFeatureMap(new ArrayList<Long>(stored("productset-item-callout", 719L, 71L))));
		assertEquals(Collections.singletonMap(720L, 72L), productAPI.getProductSetOfferCalloutFeatureMap(new ArrayList<Long>(stored("productset-offer-callout", 720L, 72L))));
		member.getMap("productset-ppallowed").put(721L, false);
		member.getMap("productset-ppallowed").put(722L, true);
		// 721 is stored as false yet still expected, so every id present in the map is returned
		// whatever its value.
		assertEquals(ids(721L, 722L), productAPI.getPpAllowedPsets(ids(721L, 722L, 799L)));
	}

	/**
	 * drainTo removes every message waiting at this moment and keeps them in queue order.
	 */
	private static List<String> drainPublishQueue() {
		IQueue<String> queue = member.getQueue("publish-queue-product");
		List<String> messages = new ArrayList<String>();
		queue.drainTo(messages);
		return messages;
	}

	@Test
	public void publishing() {
		// Empties messages left by earlier runs, since the queue lives as long as the member.
		drainPublishQueue();
		assertTrue(productAPI.publishProduct(81L));
		assertTrue(productAPI.publishProduct(0L));
		assertTrue(productAPI.publishCrossSell(82L));
		assertTrue(productAPI.publishCrossSell(0L));
		productAPI.publishProductSetOverride(83L);
		productAPI.publishProductSetOverride(0L);
		productAPI.publishCommonCMSCache("cms-image", 84L);
		productAPI.publishCommonCMSCache("cms-image", 0L);
		// Messages are "map name|id"; for product sets, cross-sells and overrides an id of 0 is
		// expected as "0" alone, while the CMS form keeps its prefix as "cms-image|0". The order
		// is checked, so the queue must stay first in, first out.
		assertEquals(Arrays.asList("productset|81", "0", "crosssells|82", "0", "productset-override|83", "0", "cms-image|84", "cms-image|0"), drainPublishQueue());
		productAPI.updateSKUData(ids(85L, 86L));
		productAPI.updateSKUData(ids(87L));
		productAPI.updateSKUData(new HashSet<Long>());
		productAPI.updateSKUData(null);
		// One message per id, compared as a set because the order of ids in a HashSet is not
		// fixed; the empty set and null add none.
		assertEquals(strings("productset-sku|85", "productset-sku|86", "productset-sku|87"), new HashSet<String>(drainPublishQueue()));
	}

	@Test
	public void ratingsAndReviews() {
		member.getMap("ratings").put(91L, 4.5);
		member.getMap("ratings").put(92L, 3.0);
		member.getMap("reviews").put(91L, 10L);
		Map<Long, Double> ratings = new HashMap<Long, Double>();
		ratings.put(91L, 4.5);
		ratings.put(92L, 3.0);
		// The absent 99 is left out, not mapped to null.
		assertEquals(ratings, productAPI.getRatings(ids(91L, 92L, 99L)));
		assertEquals(Double.valueOf(4.5), productAPI.getRatings(91L));
		assertEquals(Collections.singletonMap(91L, 10L), productAPI.getReviews(ids(91L, 99L)));
	}

	@Test
	public void imagesImageContainersAndSwatches() {
		member.getMap("cms-image").put(1001L, new Image());
		member.getMap("cms-imagecontainer").put(1002L, new ImageContainer());
		member.getMap("cms-swatch").put(1003L, new Swatch());
		// The duplicate 1001 collapses and the absent 1099 is dropped, leaving one image.
		assertEquals(1, productAPI.getImage(Arrays.asList(1001L, 1001L, 1099L)).size());
		assertNotNull(productAPI.getImage(1001L));
		assertEquals(1, productAPI.getImageContainers(Arrays.asList(1002L, 1002L, 1099L)).size());
		assertEquals(1, productAPI.getSwatches(Arrays.asList(1003L, 1003L, 1099L)).size());
	}

	@Test
	public void facetValues() {
		IMap<Long, FacetValues> facetValues = member.getMap("cms-facetvalues");
		facetValues.put(1101L, new FacetValues(11L, "Red11"));
		facetValues.put(1102L, new FacetValues(11L, "Blue11"));
		facetValues.put(1103L, new FacetValues(12L, "Green11"));
		// Green11 has parent 12, so only Red11 and Blue11 belong to parent 11.
		assertEquals(strings("Red11", "Blue11"), displayNames(productAPI.getFacetValuesByParentId(11L)));
		assertEquals(strings("Red11"), displayNames(productAPI.getFacetValues(Arrays.asList(1101L, 1199L))));
		// None11 matches nothing and is dropped.
		assertEquals(strings("Blue11", "Green11"), displayNames(productAPI.getFacetValuesByDisplayName(strings("Blue11", "Green11", "None11"))));
		Map<String, FacetValues> byDisplayName = productAPI.getAllFacetValuesByDisplayName();
		// Keys are display names and values the whole entry, so the parent id can be read back.
		assertEquals(Long.valueOf(12L), byDisplayName.get("Green11").getParentAssetId());
		assertTrue(byDisplayName.keySet().containsAll(strings("Red11", "Blue11")));
		assertTrue(productAPI.getAllFacetValuesMap().keySet().containsAll(ids(1101L, 1102L, 1103L)));
	}

	@Test
	public void sizes() {
		IMap<String, Size> sizes = member.getMap("cms-size");
		sizes.put("size12a", new Size("S12", "C12", "L12"));
		sizes.put("size12b", new Size("M12", "C12", "L12"));
		sizes.put("size12c", new Size("S12", "C12X", "L12"));
		sizes.put("size12d", new Size("S12", "C12", "L12X"));
		// Only size12a matches all three values: b differs in code, c in class code and d in
		// label.
		Set<Size> found = productAPI.getSize(strings("S12"), strings("C12"), strings("L12"));
		assertEquals(1, found.size());
		assertEquals("S12|C12|L12", found.stream().map(size -> size.getCode() + "|" + size.getClassCode() + "|" + size.getDaLabel()).findFirst().get());
		// An empty label set matches no size, so the result is empty rather than unfiltered.
		assertTrue(productAPI.getSize(strings("S12"), strings("C12"), new HashSet<String>()).isEmpty());
		assertTrue(productAPI.getAllSizes().stream().map(Size::getDaLabel).collect(Collectors.toSet()).containsAll(strings("L12", "L12X")));
	}

	@Test
	public void carryOverStoredAndRead() {
		productAPI.storeCarryOver("I13", "RED", "M", new CarryOver());
		// The key joins item number, color and size with "|".
		assertTrue(member.getMap("product-carryover").containsKey("I13|RED|M"));
		// Reading needs the same three parts; a different color (BLUE) finds nothing.
		assertNotNull(productAPI.getCarryOver("I13", "RED", "M"));
		assertNull(productAPI.getCarryOver("I13", "BLUE", "M"));
	}

	@Test
	public void publishStatus() {
		member.getMap("publishstatus-product").put("ps14", "DONE");
		// SimpleEntry equals compares key and value with any Map.Entry, so contains works whatever
		// entry type the status set holds.
		assertTrue(productAPI.getPublishStatus().contains(new AbstractMap.SimpleEntry<String, String>("ps14", "DONE")));
	}

	@Test
	public void productPriceStoredAndRead() {
		productAPI.storeProductPrice("P15", new ProductPrice());
		assertTrue(member.getMap("productprice").containsKey("P15"));
		assertNotNull(productAPI.getProductPrice("P15"));
		// The absent P15X is left out of the price map.
		assertEquals(strings("P15"), productAPI.getProductPrices(strings("P15", "P15X")).keySet());
	}

	@Test
	public void alternateImagesByAssetAndColor() {
		// Keys are "assetId|color", matching the colors passed per asset id below.
		IMap<String, List<ImageModel>> altImages = member.getMap("productset-altimages");
		altImages.put("1601|RED", Arrays.asList(new ImageModel()));
		altImages.put("1601|BLUE", Arrays.asList(new ImageModel(), new ImageModel()));
		altImages.put("1602|RED", Arrays.asList(new ImageModel()));
		Map<Long, Set<String>> colorMap = new HashMap<Long, Set<String>>();
		colorMap.put(1601L, strings("RED", "BLUE", "GREEN"));
		colorMap.put(1602L, strings("RED"));
		colorMap.put(1603L, strings("RED"));
		Map<Long, Map<String, List<ImageModel>>> altImageModels = productAPI.getAltImageModels(colorMap);
		// 1603 has no stored images, so the outer map leaves it out.
		assertEquals(ids(1601L, 1602L), altImageModels.keySet());
		// GREEN has no stored key, so the inner map for 1601 holds only RED and BLUE.
		assertEquals(strings("RED", "BLUE"), altImageModels.get(1601L).keySet());
		assertEquals(2, altImageModels.get(1601L).get("BLUE").size());
		assertEquals(strings("RED"), altImageModels.get(1602L).keySet());
		assertEquals(2, productAPI.getAltImageModelsByAssetIdandColor(1601L, "BLUE").size());
		assertNull(productAPI.getAltImageModelsByAssetIdandColor(1603L, "RED"));
	}

	@Test
	public void longDescriptionContainingText() {
		member.getMap("productset-longdesc-text-only").put(1701L, new ProductSetLongDescriptionTextOnly("A SOFT COTTON SHIRT"));
		// Lowercase "cotton" is expected to match "A SOFT COTTON SHIRT", so the text match must
		// ignore case.
		assertEquals(ids(1701L), productAPI.getMatchingLongDescriptionsByPredicate("cotton"));
		assertTrue(productAPI.getMatchingLongDescriptionsByPredicate("found-nowhere-17").isEmpty());
	}

	@Test
	public void categoryAndAttributeInfoByLocale() {
		member.getMap("product-categories").put("fr_18", Arrays.asList(new CategoryInfo()));
		member.getMap("product-attributes").put("de_18", new AttributeInfo());
		assertTrue(productAPI.getCategoryInfoKeys().contains("fr_18"));
		// Categories are stored as a list per locale key; here the list holds one entry.
		assertEquals(1, productAPI.getCategoryInfoListForLocale("fr_18").size());
		// An unknown locale gives null, not an empty list.
		assertNull(productAPI.getCategoryInfoListForLocale("xx_18"));
		assertTrue(productAPI.getAttributeInfoKeys().contains("de_18"));
		assertNotNull(productAPI.getAttributeInfo("de_18"));
		assertNull(productAPI.getAttributeInfo("xx_18"));
	}
}
