package com.solravel.ads;

/**
 * What every ad module and ad view tells about the ads it serves.
 */
public interface AdProduct {

    String getAdType();

    String getMediatorShortName();

    String getProductShortName();

    String getTestPlacement();

    Boolean allowsPreloading();

    Boolean givesRewards();
}
