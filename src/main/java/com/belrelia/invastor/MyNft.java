/*
 * Holds one owned NFT as parsed from the fetch reply; only the buy price can change after
 * construction, and the sell flow uses that to show the server's new price.
 */
package com.belrelia.invastor;

public class MyNft {
    private int nftId;
    private String imageUrl;
    private double buyPrice;
    private String boughtAt;

    // Constructor
    public MyNft(int nftId, String imageUrl, double buyPrice, String boughtAt) {
        this.nftId = nftId;
        this.imageUrl = imageUrl;
        this.buyPrice = buyPrice;
        this.boughtAt = boughtAt;
    }

    // Getters
    public int getNftId() {
        return nftId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public String getBoughtAt() {
        return boughtAt;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }
}
