/*
 * Pairs two Catalog references that the constructor fixes and the getters only read; either may be
 * null, since nothing checks them.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.domain.Catalog;

public class CatalogPair {
    private Catalog firstCatalog;
    private Catalog secondCatalog;

    public CatalogPair(Catalog catalog1, Catalog catalog2) {
        firstCatalog = catalog1;
        secondCatalog = catalog2;
    }

    public Catalog getFirstCatalog() {
        return firstCatalog;
    }

    public Catalog getSecondCatalog() {
        return secondCatalog;
    }

}
