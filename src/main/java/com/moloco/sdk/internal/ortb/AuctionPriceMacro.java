/*
 * Builds a new BidResponse in which the ${AUCTION_PRICE} placeholder in each bid's adm and burl is
 * replaced by that bid's price. applyAuctionPrices walks the seat bids and their bids in order and
 * calls replacePrice on each string. It creates new SeatBid, Bid and BidResponse objects instead
 * of assigning into the input ones.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.ortb.model.BidExt;
import com.moloco.sdk.internal.ortb.model.BidResponse;
import com.moloco.sdk.internal.ortb.model.SeatBid;

import dd.f_2;

import java.util.ArrayList;

import jc.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vc.n_2;

/**
 * Replace the AUCTION_PRICE macro in each bid's adm and burl.
 */
public final class AuctionPriceMacro {
    /**
     * The regex escapes $, { and }, so only the literal text ${AUCTION_PRICE} matches.
     */
    @NotNull
    public static final f_2 pricePattern = new f_2("\\$\\{AUCTION_PRICE\\}");

    /**
     * Set Auction Price value for adm and burl of every bid.
     *
     * @receiver BidResponse
     * @return BidResponse with populated Auction Price on adm and burl
     */
    @NotNull
    public static final BidResponse applyAuctionPrices(@NotNull BidResponse response) {
        n_2.e(response, "<this>");

        Iterable seatBids = response.seatBids;
        ArrayList<SeatBid> updatedSeatBids = new ArrayList<>(s_2.n(seatBids, 10));
        for (SeatBid seatBid : (Iterable<SeatBid>) seatBids) {
            Iterable bids = seatBid.bids;
            ArrayList<Bid> updatedBids = new ArrayList<>(s_2.n(bids, 10));
            // Price and ext are carried over as they are; only the adm and burl text change.
            for (Bid bid : (Iterable<Bid>) bids) {
                Float price = bid.price;
                String adm = replacePrice(bid.adm, price);
                String burl = bid.burl;
                // A null burl stays null instead of being passed to replacePrice, whose text
                // parameter is non-null.
                String updatedBurl = burl != null ? replacePrice(burl, price) : null;
                BidExt ext = bid.ext;
                updatedBids.add(new Bid(adm, price, updatedBurl, ext));
            }
            updatedSeatBids.add(new SeatBid(updatedBids));
        }

        return new BidResponse(updatedSeatBids);
    }

    @NotNull
    public static final String replacePrice(@NotNull String text, @Nullable Float price) {
        n_2.e(text, "<this>");
        f_2 pattern = pricePattern;
        String priceText;
        // A null price gives an empty replacement, so the macro is removed. Otherwise
        // Float.toString is used: 1.5f turns price=${AUCTION_PRICE} into price=1.5, and very large
        // or small values come out in exponent form such as 1.0E-5.
        if (price == null || (priceText = price.toString()) == null) {
            priceText = "";
        }
        return pattern.b(text, priceText);
    }
}
