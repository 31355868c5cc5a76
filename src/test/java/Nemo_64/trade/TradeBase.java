package Nemo_64.trade;

import Nemo_64.ServerTest;

/** A buyer, Bob, for the trade tests. */
abstract class TradeBase extends ServerTest {
    /** Bob joins with 100, sneaking, and turns the options at the given slots of his options menu (10 trade in chat, 4 limit to my stock). */
    protected void bob(int... optionSlots) {
        run("join Bob", "setbalance Bob 100", "sneak Bob on", "grant Bob easyShops.command.easyShop.options", "grant Bob easyShops.playerOptions.chatToBuySell",
                "grant Bob easyShops.playerOptions.limitToPlayerStock");
        if (optionSlots.length == 0) return;
        run("cmd Bob easyshops options");
        for (int slot : optionSlots) run("click Bob " + slot);
        run("click Bob 23");
    }
}
