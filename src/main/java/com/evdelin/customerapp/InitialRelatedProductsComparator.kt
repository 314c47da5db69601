/*
 * Ranks related products by score. An item gets 10 points when its category matches a flag set for
 * the current product, and 3 more points if it is a bestseller.
 */
package com.evdelin.customerapp

// Orders related products by descending relevance score.
internal class InitialRelatedProductsComparator(private val isStaples: Boolean, private val isFruit: Boolean, private val isDairy: Boolean) : Comparator<ProductDetailActivity.RelatedProductItem> {
    override fun compare(itemA: ProductDetailActivity.RelatedProductItem, itemB: ProductDetailActivity.RelatedProductItem): Int {
        val scoreB = (if (isStaples && itemB.categorySlug == "atta_rice_dal") 10 else 0) +
                (if (isFruit && itemB.categorySlug == "fresh_fruits") 10 else 0) +
                (if (isDairy && itemB.categorySlug == "dairy_bread_eggs") 10 else 0) +
                (if (itemB.bestseller) 3 else 0)
        val scoreA = (if (isStaples && itemA.categorySlug == "atta_rice_dal") 10 else 0) +
                (if (isFruit && itemA.categorySlug == "fresh_fruits") 10 else 0) +
                (if (isDairy && itemA.categorySlug == "dairy_bread_eggs") 10 else 0) +
                (if (itemA.bestseller) 3 else 0)
        // B is compared against A, so higher scores sort first. For example, with isFruit set, a
        // fresh_fruits bestseller scores 13 and a plain dairy item scores 0. Equal scores return
        // 0, so a stable sort keeps their relative order.
        return compareValues(scoreB, scoreA)
    }
}
