/*
 * Wraps a Hazelcast client obtained for "product" and exposes typed reads, a few writes and
 * publish messages over named distributed maps and one queue. Each method looks up its map or
 * queue by name on every call and does a single get, getAll, set or predicate query on it. getAll
 * results hold only the keys present in the map, so unknown ids are dropped rather than returned
 * as nulls. Predicate queries on "productset" filter on attributes of ProductSetModel. Several
 * maps use composite string keys joined with "|", and publish methods enqueue strings of the form
 * "name|assetId" on "publish-queue-product". The only shared state is the client field.
 */
package com.lb.cache.product;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;
import com.hazelcast.query.EntryObject;
import com.hazelcast.query.Predicate;
import com.hazelcast.query.PredicateBuilder;
import com.hazelcast.query.Predicates;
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

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

/**
 * Product Cache client methods for retrieving data
 */
public class ProductAPI {
	/**
	 * Resolved once per instance when it is constructed; every method reuses this same
	 * HazelcastInstance for all maps and the queue.
	 */
	private HazelcastInstance client = Client.get("product");
	
	public ProductSetModel getProductSetModel(long assetId) {
		return (ProductSetModel) client.getMap("productset").get(assetId);
	}
	
	/**
	 * Ids with no entry are simply left out, so the result can be smaller than assetIds. Copying
	 * into a HashSet drops models that are equal and loses which id each model came from;
	 * getProductSetModelMap keeps that link.
	 */
	public Set<ProductSetModel> getProductSetModels(Set<Long> assetIds) {
		IMap<Long, ProductSetModel> psetIMap = client.getMap("productset");
		return new HashSet<ProductSetModel>(psetIMap.getAll(assetIds).values());
	}
	
	/**
	 * Returns the getAll result directly; absent ids are missing keys, not keys mapped to null.
	 */
	public Map<Long, ProductSetModel> getProductSetModelMap(Set<Long> assetIds) {
		IMap<Long, ProductSetModel> psetIMap = client.getMap("productset");
		return psetIMap.getAll(assetIds);
	}	
	
	/**
	 * set stores the value without returning the previous one.
	 */
	public void putProductModel(String key, ProductModel productModel) {
		client.getMap("product-model").set(key, productModel);
	}
	
	public ProductModel getProductModel(String key) {
		return (ProductModel) client.getMap("product-model").get(key);
	}
	
	/**
	 * Each item number maps to a list of product set ids; the lists are merged without duplicates
	 * and then intersected with assetIds. Example: itemNumbers {A,B} with A->[1,2] and B->[2,3],
	 * and assetIds {2,3,9}, gives {2,3}. A ConcurrentSkipListSet is used because the parallel
	 * stream adds from several threads; it also keeps the ids in ascending order.
	 */
	public Set<Long> getProductSetsByItemNumbersAndAssetIds(Set<String> itemNumbers, Set<Long> assetIds) {
		IMap<String, List<Long>> iMap = client.getMap("productset-byitemnumber");
		Set<Long> entries = new ConcurrentSkipListSet<Long>();
		iMap.getAll(itemNumbers).entrySet().parallelStream().forEach(entry -> entries.addAll(entry.getValue()));
		entries.retainAll(assetIds);
		return entries;
	}
	
	/**
	 * Same merge as above without the intersection; item numbers absent from the map contribute
	 * nothing.
	 */
	public Set<Long> getProductSetsByItemNumbers(Set<String> itemNumbers) {
		IMap<String, List<Long>> iMap = client.getMap("productset-byitemnumber");
		Set<Long> assetIds = new ConcurrentSkipListSet<Long>();		
		iMap.getAll(itemNumbers).entrySet().parallelStream().forEach(entry -> assetIds.addAll(entry.getValue()));
		return assetIds;
	}

	/**
	 * Both attributes must match. If several product sets match, the one returned is simply the
	 * first the result collection yields; an empty result gives null.
	 */
	public ProductSetModel getProductSetByCoreMetricId(String coreMetricId, String ctlgCde) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("coreMetric").equal(coreMetricId).and(e.get("ctlgCde").equal(ctlgCde));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		Collection<ProductSetModel> tmp = productSetModelIMap.values(predicate);
		return tmp.size()>0? tmp.iterator().next() : null;
	}
	
	/**
	 * Like the single-code overload, but ctlgCde may be any member of ctlgCdes, which is turned
	 * into a Comparable array for in().
	 */
	public ProductSetModel getProductSetByCoreMetricId(String coreMetricId, Set<String> ctlgCdes) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("coreMetric").equal(coreMetricId).and(e.get("ctlgCde").in(ctlgCdes.toArray(new Comparable[ctlgCdes.size()])));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		Collection<ProductSetModel> tmp = productSetModelIMap.values(predicate);
		return tmp.size()>0? tmp.iterator().next() : null;
	}
	
	/**
	 * Returns every product set whose coreMetric is in coreMetricIds and whose ctlgCde equals
	 * ctlgCde, copied into a HashSet.
	 */
	public Set<ProductSetModel> getProductSetsByCoreMetricsIds(Set<String> coreMetricIds, String ctlgCde) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("coreMetric").in(coreMetricIds.toArray(new Comparable[coreMetricIds.size()])).
				and(e.get("ctlgCde").equal(ctlgCde));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return new HashSet<ProductSetModel>(productSetModelIMap.values(predicate));
	}

	public Set<ProductSetModel> getProductSetsByCoreMetricsIds(Set<String> coreMetricIds, Set<String> ctlgCdes) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("coreMetric").in(coreMetricIds.toArray(new Comparable[coreMetricIds.size()])).
				and(e.get("ctlgCde").in(ctlgCdes.toArray(new Comparable[ctlgCdes.size()])));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return new HashSet<ProductSetModel>(productSetModelIMap.values(predicate));
	}
	
	/**
	 * keySet(predicate) yields the matching map keys, the product set ids, not the models.
	 */
	public Set<Long> getProductSetsByStoryBoardId(long storyBoardAID) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("storyBoardAID").equal(storyBoardAID);
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return new HashSet<Long>(productSetModelIMap.keySet(predicate));

	}
	
	
	/**
	 * Narrows the given ids to those whose newFlag attribute equals the isNew string; ids with no
	 * entry in "productset" never appear in the result.
	 */
	public Set<Long> getProductSetIdsByNewFlag(Set<Long> assetIds, String isNew) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("assetId").in(assetIds.toArray(new Comparable[assetIds.size()])).and(e.get("newFlag").equal(isNew));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return new HashSet<Long>(productSetModelIMap.keySet(predicate));
	}
	
	/**
	 * Same narrowing, keeping ids whose regularPriced attribute equals true.
	 */
	public Set<Long> getProductSetIdsByRegularInd(Set<Long> assetIds) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("assetId").in(assetIds.toArray(new Comparable[assetIds.size()])).and(e.get("regularPriced").equal(true));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return new HashSet<Long>(productSetModelIMap.keySet(predicate));
	}
	
	/**
	 * Keyed by asset id with the list of item numbers stored for it; ids with no entry are absent.
	 */
	public Map<Long, List<String>> getProductSetItemNumbers(Set<Long> assetIds) {
		IMap<Long, List<String>> itemNumbersIMap = client.getMap("productset-itemnumbers");
		return itemNumbersIMap.getAll(assetIds);
	}

	/**
	 * Unchecked cast of the stored value; returns null when assetId has no entry.
	 */
	public List<Long> getProductSetFacetValues(long assetId) { 
		return (List<Long>) client.getMap("productset-facetvalues").get(assetId);
	}
	
	public Map<Long, List<Long>> getProductSetFacetValuesMap(Set<Long> assetIds) {
		IMap<Long, List<Long>> iMap = client.getMap("productset-facetvalues");
		return iMap.getAll(assetIds);
	}
	
	public Map<Long, ProductSetColors> getProductSetColors(Set<Long> assetIds) {
		IMap<Long, ProductSetColors> colorsIMap = client.getMap("productset-colors");
		return colorsIMap.getAll(assetIds);
	}
	
	public Map<Long, List<ProductSetAesthetic>> getProductSetAesthetics(Set<Long> assetIds) {
		IMap<Long, List<ProductSetAesthetic>> productSetAestheticIMap = client.getMap("productset-aesthetics");
		return productSetAestheticIMap.getAll(assetIds);
	}
	
	public ProductSetSizes getProductSetSizes(long assetId) {
		return (ProductSetSizes) client.getMap("productset-sizes").get(assetId); 
	}
	
	public Map<Long, ProductSetSizes> getProductSetSizesMap(Set<Long> assetIds) {
		IMap<Long, ProductSetSizes> iMap = client.getMap("productset-sizes");
		return iMap.getAll(assetIds);
	}
	
	/**
	 * Returns the Hazelcast key set directly, not a HashSet copy. Example: assetIds {1,2,3} where
	 * only 2 has ctlgCde "X" gives {2}.
	 */
	public Set<Long> getProductSetIdsByCtlgCde(String ctlgCde, Set<Long> assetIds) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("assetId").in(assetIds.toArray(new Comparable[assetIds.size()]))
				.and(e.get("ctlgCde").equal(ctlgCde));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return productSetModelIMap.keySet(predicate);
	}

	public Set<Long> getProductSetIdsByCtlgCdes(Set<String> ctlgCdes, Set<Long> assetIds) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("assetId").in(assetIds.toArray(new Comparable[assetIds.size()]))
				.and(e.get("ctlgCde").in(ctlgCdes.toArray(new Comparable[ctlgCdes.size()])));
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return productSetModelIMap.keySet(predicate);
	}
	
	/**
	 * No id restriction, so the query runs over every entry of "productset".
	 */
	public Set<Long> getProductSetIdsByCtlgCde(String ctlgCde) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("ctlgCde").equal(ctlgCde);
		IMap<Long, ProductSetModel> productSetModelIMap = client.getMap("productset");
		return productSetModelIMap.keySet(predicate);
	}

	/**
	 * Only the keys of the getAll result are used and the Boolean values are ignored, so any id
	 * with an entry counts, even one stored as false.
	 */
	public Set<Long> getPpAllowedPsets(Set<Long> assetIds) {
		IMap<Long, Boolean> ppAllowedIMap = client.getMap("productset-ppallowed");
		return ppAllowedIMap.getAll(assetIds).keySet();
	}
	
	public Map<Long, ProductSetOverride> getProductSetOverride(Set<Long> assetIds) {
		IMap<Long, ProductSetOverride> psetOverride = client.getMap("productset-override");
		return psetOverride.getAll(assetIds);
	}
	
	public Map<Long, String> getProductSetUserShowOnMobile(Set<Long> assetIds) {
		IMap<Long, String> iMap = client.getMap("productset-usershowonmobile");
		return iMap.getAll(assetIds);
	}
	
	/**
	 * An id of 0 enqueues the bare string "0"; any other id enqueues "productset|" plus the id,
	 * e.g. 42 gives "productset|42". Returns the queue's add result.
	 */
	public boolean publishProduct(long assetId) {
		if (assetId==0) {
			return client.getQueue("publish-queue-product").add("0");
		}
		return client.getQueue("publish-queue-product").add("productset|"+assetId);
	}
	
	/**
	 * Same handling of 0 as publishProduct, with the prefix "crosssells|".
	 */
	public boolean publishCrossSell(long assetId) {
		if (assetId==0) {
			return client.getQueue("publish-queue-product").add("0");
		}
		return client.getQueue("publish-queue-product").add("crosssells|"+assetId);
	}
			
	/**
	 * Same handling of 0 with the prefix "productset-override|", but the add result is discarded.
	 */
	public void publishProductSetOverride(long assetId) {
		if (assetId==0) {
			client.getQueue("publish-queue-product").add("0");
		} else {
			client.getQueue("publish-queue-product").add("productset-override|"+assetId);
		}
	}
	
	/**
	 * No special case for 0 here: cacheName "x" with id 0 enqueues "x|0".
	 */
	public void publishCommonCMSCache(String cacheName, long assetId) {
		client.getQueue("publish-queue-product").add(cacheName+"|"+assetId);
	}
	
	/**
	 * Null or empty input enqueues nothing. Otherwise one message per id goes in a single addAll,
	 * e.g. {5,7} gives "productset-sku|5" and "productset-sku|7"; the set built by the stream has
	 * no fixed order, so the queue order between ids is not fixed.
	 */
	public void updateSKUData(Set<Long> assetIds) {
		if (assetIds!=null && assetIds.size() > 0) {
			//productset-sku|assetID
			Set<String> skuKeys = assetIds.parallelStream().map(k -> "productset-sku|"+k.toString()).collect(Collectors.toSet());
			client.getQueue("publish-queue-product").addAll(skuKeys);
		}
	}
	
	/**
	 * Keyed by item number as a Long; items with no rating are missing from the map.
	 */
	public Map<Long, Double> getRatings(Set<Long> items) {
		IMap<Long, Double> iMap = client.getMap("ratings");
		return iMap.getAll(items);
	}
	
	/**
	 * Returns null when the item has no entry.
	 */
	public Double getRatings(Long itemNumber) {
		IMap<Long, Double> iMap = client.getMap("ratings");
		return iMap.get(itemNumber);
	}
	
	public Map<Long, Long> getReviews(Set<Long> items) {
		IMap<Long, Long> iMap = client.getMap("reviews");
		return iMap.getAll(items);
	}
	
	/**
	 * The list becomes a HashSet so each id is fetched once; the returned set does not say which
	 * id each container belongs to.
	 */
	public Set<ImageContainer> getImageContainers(List<Long> imageIds) {
		IMap<Long, ImageContainer> imap = client.getMap("cms-imagecontainer");
		return new HashSet<ImageContainer>(imap.getAll(new HashSet<Long>(imageIds)).values());
	}
	
	public Image getImage(long assetId) {
		return (Image) client.getMap("cms-image").get(assetId); 
	}

	/**
	 * Same as getImageContainers but against "cms-image".
	 */
	public Set<Image> getImage(List<Long> imageIds) {
		IMap<Long, Image> imap = client.getMap("cms-image");
		return new HashSet<Image>(imap.getAll(new HashSet<Long>(imageIds)).values());
	}
	
	public Set<Swatch> getSwatches(List<Long> swatchIds) {
		IMap<Long, Swatch> imap = client.getMap("cms-swatch");
		return new HashSet<Swatch>(imap.getAll(new HashSet<Long>(swatchIds)).values());
	}
	
	/**
	 * Predicate query over all facet values whose parentAssetId equals the given id.
	 */
	public Set<FacetValues> getFacetValuesByParentId(Long parentAssetId) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("parentAssetId").equal(parentAssetId);
		IMap<Long, FacetValues> iMap = client.getMap("cms-facetvalues");
		return new HashSet<FacetValues>(iMap.values(predicate));
	}
	
	public Set<FacetValues> getFacetValues(List<Long> assetIds) {
		IMap<Long, FacetValues> facetValuesIMap = client.getMap("cms-facetvalues");
		return new HashSet<FacetValues>(facetValuesIMap.getAll(new HashSet<Long>(assetIds)).values());
	}
	
	public Set<FacetValues> getFacetValuesByDisplayName(Set<String> displayNames) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("displayName").in(displayNames.toArray(new Comparable[displayNames.size()]));
		IMap<Long, FacetValues> iMap = client.getMap("cms-facetvalues");
		return new HashSet<FacetValues>(iMap.values(predicate));
	}
	
	/**
	 * Loads every entry by passing the whole key set to getAll, then indexes by display name. If
	 * two facet values share a display name only one survives, and which one depends on the
	 * parallel stream's timing. Display names must be non-null, since ConcurrentHashMap rejects
	 * null keys.
	 */
	public Map<String, FacetValues> getAllFacetValuesByDisplayName() {
		IMap<Long, FacetValues> facetValuesIMap = client.getMap("cms-facetvalues");
		Map<String, FacetValues> retVal = new ConcurrentHashMap<String, FacetValues>();
		facetValuesIMap.getAll(facetValuesIMap.keySet()).values().parallelStream()
				.forEach(facetValue -> retVal.put(facetValue.getDisplayName(), facetValue));
		return retVal;
	}

	/**
	 * Every entry, fetched with getAll over the full key set.
	 */
	public Map<Long, FacetValues> getAllFacetValuesMap() {
		IMap<Long, FacetValues> facetValuesIMap = client.getMap("cms-facetvalues");
		return facetValuesIMap.getAll(facetValuesIMap.keySet());
	}
	
	
	/**
	 * All three conditions must hold together: code in codes, classCode in classCodes and daLabel
	 * in daLabels.
	 */
	public Set<Size> getSize(Set<String> codes, Set<String> classCodes, Set<String> daLabels) {
		EntryObject e = new PredicateBuilder().getEntryObject();
		Predicate predicate = e.get("code").in(codes.toArray(new Comparable[codes.size()])).
				and(e.get("classCode").in(classCodes.toArray(new Comparable[classCodes.size()]))).
				and(e.get("daLabel").in(daLabels.toArray(new Comparable[daLabels.size()])));
		IMap<String, Size> iMap = client.getMap("cms-size");
		return new HashSet<Size>(iMap.values(predicate));
	}
	
	/**
	 * values() with no predicate returns every size in the map.
	 */
	public Set<Size> getAllSizes() {
		IMap<String, Size> iMap = client.getMap("cms-size");
		return new HashSet<Size>(iMap.values());
	}
	
	/**
	 * The key joins the three parts with "|", e.g. "I1|RED|M"; a null part is rendered as "null"
	 * by string concatenation.
	 */
	public CarryOver getCarryOver(String itemNbr, String colorCde, String sizeCde) {
		return (CarryOver) client.getMap("product-carryover").get(itemNbr + "|" + colorCde + "|" + sizeCde);
	}

	/**
	 * Uses the same key format as getCarryOver, so the two must change together.
	 */
	public void storeCarryOver(String itemNbr, String colorCde, String sizeCde, CarryOver carryOver) {
		client.getMap("product-carryover").set(itemNbr + "|" + colorCde + "|" + sizeCde, carryOver);
	}
	
	/**
	 * Reads every entry of "publishstatus-product".
	 */
	public Set<Map.Entry<String, String>> getPublishStatus() {
		IMap<String, String> iMap = client.getMap("publishstatus-product");
		return iMap.entrySet();
	}
	
	public ProductPrice getProductPrice(String key) {
		return (ProductPrice) client.getMap("productprice").get(key);
	}
	
	/**
	 * Keys with no stored price are missing from the result.
	 */
	public Map<String, ProductPrice> getProductPrices(Set<String> keys) {
		IMap<String, ProductPrice> iMap = client.getMap("productprice");
		return iMap.getAll(keys);
	}
	
	public void storeProductPrice(String key, ProductPrice productPrice) {
		client.getMap("productprice").set(key, productPrice);
	}
	
	/**
	 * Builds one key per asset and color, e.g. {10 -> {RED, BLUE}} gives "10|RED" and "10|BLUE",
	 * and fetches them in one getAll. It then splits each found key back into id and color and
	 * regroups the images as asset -> color -> images. Colors with no stored entry are missing
	 * from the inner map, and an asset with none is missing altogether.
	 */
	public Map<Long, Map<String, List<ImageModel>>> getAltImageModels(Map<Long, Set<String>> colorMap) {
		IMap<String, List<ImageModel>> iMap = client.getMap("productset-altimages");
		//Prepare keys
		Set<String> keys = new ConcurrentSkipListSet<String>();
		// Nested parallel streams add keys from several threads, hence the concurrent set.
		colorMap.entrySet().parallelStream().forEach(entry -> {
			entry.getValue().parallelStream().forEach(colorCde -> {
				keys.add(entry.getKey()+"|"+colorCde);
			});
		});
		
		//key assetId|colorcde
		Map<String, List<ImageModel>> altImageMap = iMap.getAll(keys);
		Map<Long, Map<String, List<ImageModel>>> altImageModels = new ConcurrentHashMap<Long, Map<String, List<ImageModel>>>();
		
		altImageMap.entrySet().stream().forEach(entry -> {
			// split takes a regex, so the pipe must be escaped; only the first two pieces are used
			// as id and color.
			String[] stringArray = entry.getKey().split("\\|");
			Long assetId = Long.parseLong(stringArray[0]);
			String colorCde = stringArray[1];
			
			// This stream is sequential, so checking for the asset and then putting its inner map
			// does not race.
			if (altImageModels.containsKey(assetId)) {
				altImageModels.get(assetId).put(colorCde, entry.getValue());
			} else {
				//Create entry
				Map<String, List<ImageModel>> altImages = new ConcurrentHashMap<String, List<ImageModel>>();
				altImages.put(colorCde, entry.getValue());
				altImageModels.put(assetId, altImages);
			}
		});
		
		
		return altImageModels;
	}

	public ProductSetSelectors getProductSetSelector(long assetId) {
		return (ProductSetSelectors)client.getMap("productset-selectors").get(assetId);
	}
	
	public Map<Long, ProductSetSelectors> getProductSetSelectorMap(Set<Long> assetIds) {
		IMap<Long, ProductSetSelectors> psetIMap = client.getMap("productset-selectors");
		return psetIMap.getAll(assetIds);
	}
	
	/**
	 * The list is turned into a set for getAll, so duplicate ids are fetched once.
	 */
	public Map<Long, Long> getProductSetItemLevelCalloutFeatureMap(List<Long> assetIds) {
		IMap<Long, Long> psetItemLevelFeatureIMap = client.getMap("productset-item-callout");
		return psetItemLevelFeatureIMap.getAll(new HashSet<Long>(assetIds));
	}
	
	public Map<Long, Long> getProductSetOfferCalloutFeatureMap(List<Long> assetIds) {
		IMap<Long, Long> psetOfferCalloutFeatureIMap = client.getMap("productset-offer-callout");
		return psetOfferCalloutFeatureIMap.getAll(new HashSet<Long>(assetIds));
	}
	
	/**
	 * Same "assetId|colorCode" key format as getAltImageModels; returns null when absent.
	 */
	public List<ImageModel> getAltImageModelsByAssetIdandColor (long assetId, String colorCode) {
		IMap<String, List<ImageModel>> iMap = client.getMap("productset-altimages");
		return iMap.get(assetId + "|" + colorCode);
	}
	
	/**
	 * The input is upper-cased and wrapped in %, e.g. "silk" gives "%SILK%", so any
	 * longDescription containing it matches. The stored text is compared as is, and % or _ in the
	 * input act as wildcards.
	 */
	public Set<Long> getMatchingLongDescriptionsByPredicate(String longDescription) {
		IMap<Long, ProductSetLongDescriptionTextOnly> longDescriptionIMap = client.getMap("productset-longdesc-text-only");
		Predicate predicate = Predicates.like("longDescription", "%"+longDescription.toUpperCase()+"%");
		return new HashSet<Long>(longDescriptionIMap.keySet(predicate));
	}
	
	/**
	 * These keys are the same strings that getCategoryInfoListForLocale takes as locale.
	 */
	public Set<String> getCategoryInfoKeys() {
		IMap<String, List<CategoryInfo>> iMap = client.getMap("product-categories");
		return iMap.keySet();
	}
	
	public List<CategoryInfo> getCategoryInfoListForLocale(String locale) {
		IMap<String, List<CategoryInfo>> iMap = client.getMap("product-categories");
		return iMap.get(locale);
	}
	
	/**
	 * These keys are the same strings that getAttributeInfo takes as locale.
	 */
	public Set<String> getAttributeInfoKeys() {
		IMap<String, AttributeInfo> iMap = client.getMap("product-attributes");
		return iMap.keySet();
	}

	public AttributeInfo getAttributeInfo(String locale) {
		IMap<String, AttributeInfo> iMap = client.getMap("product-attributes");
		return iMap.get(locale);
	}	
}
