package adcard;

import android.content.Context;

import com.ixtafen.ad.card.adapter.CardPagerAdapter;
import com.ixtafen.ad.card.info.ConfigInfo;

/** What a card's button click needs: the controller, the dialog's context and the card config. */
public final class CardClickListener implements CardPagerAdapter.OnClickListener {
    public final CardController controller;
    public final Context context;
    public final ConfigInfo configInfo;

    public CardClickListener(CardController controller, Context context, ConfigInfo configInfo) {
        this.controller = controller;
        this.context = context;
        this.configInfo = configInfo;
    }
}
