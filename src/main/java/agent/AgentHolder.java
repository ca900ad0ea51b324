package agent;

import com.zenratra.sdk.dataacqu.YFDataAgent;

/** The YF data agent instance that receives the ad card's events once initYFDataAgent ran. */
public final class AgentHolder {
    public static YFDataAgent agent;
}
