/*
 * Holds one private Catalog reference and exposes no methods for reading or changing it.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.domain.Catalog;

public class CatalogHolder {
    private Catalog catalog;


}
