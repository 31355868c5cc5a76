/*
 * Builds an interactive chat summary of one shop's settings and sends it to a player as JSON text
 * components. send fills the placeholders in each line of the configured
 * edit-shop-with-chat.message list. Lines that start with a known !tag! become component arrays
 * whose buttons run or suggest shop commands, and gated lines are dropped when the player lacks
 * the permission. Plain lines are wrapped as a single text component, & becomes § and %id% becomes
 * the shop id, and each line goes to the packet class matching main.serverVersion. jsonValue
 * escapes inserted values, and the two formatter overloads build the button arrays.
 */
package Nemo_64.shops.edit;

import Nemo_64.classes.packets.CreatePacketv1_13;
import Nemo_64.classes.packets.CreatePacketv1_13_2;
import Nemo_64.classes.packets.CreatePacketv1_14;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.versions;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class chatE {
    main main;
    public chatE(main main) {
        this.main = main;
    }
    
    public void send(Player player, shop shop) {
        // shop.getUUID must be a valid UUID string, or UUID.fromString throws.
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
        ArrayList<String> toSend = new ArrayList<String>();
        ArrayList<String> lines = shop.getLines();
        for(int i = 0; i < lines.size(); i++) {
            // Lines stored as default take the configured text for their position, so index 0
            // reads sign.message-line-1. Later code reads indexes 0 to 3, so four lines are
            // expected.
            if(lines.get(i).equals("default"))
                lines.set(i, main.getMessages().getString("sign.message-line-"+(i+1)));
        }
        String itemType = main.getMessages().getString("items."+shop.getItem().getType());
        String admin = "";
        String allowEverything = "";
        if(shop.isAdmin()) admin = main.getMessages().getString("edit-shop-with-chat.enabled");
        else admin = main.getMessages().getString("edit-shop-with-chat.disabled");
        if(shop.isAllowEverything()) allowEverything = main.getMessages().getString("edit-shop-with-chat.enabled");
        else allowEverything = main.getMessages().getString("edit-shop-with-chat.disabled");
        String price = String.valueOf(shop.getPrice());
        String ownerName = owner.getName();
        String sign = main.getMessages().getString("items."+shop.getStringTypeNoWall());
        String adminName = shop.getAdminName();
        // The limit shows the disabled text unless it is above zero.
        String limit = main.getMessages().getString("edit-shop-with-chat.disabled");
        if(shop.getLimit() > 0) 
            limit = String.valueOf(shop.getLimit());
        String allowed = "";
        // Joins allowed players with commas and no trailing comma, so a, b, c gives a,b,c, and an
        // empty list gives an empty string.
        for(int i = 0; i < shop.getAllowed().size(); i++) {
            if(!(i == shop.getAllowed().size()-1))
                allowed += shop.getAllowed().get(i)+",";
            else
                allowed += shop.getAllowed().get(i);
        }
        List<String> list = main.getMessages().getStringList("edit-shop-with-chat.message");
        String mode = shop.getMode();
        // buysell is looked up under the key both in edit-shop-with-chat.mode.
        if(mode.equals("buysell")) {
            mode = "both";
        }
        for(String s2 : list) {
            boolean added = true;
            // replaceAll treats the second argument as a regex replacement. Values passed through
            // jsonValue are escaped for JSON and quoted for $ and backslash, and the others are
            // inserted as they are.
            s2 = s2
                    .replaceAll("%mode%", main.getMessages().getString("edit-shop-with-chat.mode."+mode))
                    .replaceAll("%item%", itemType)
                    .replaceAll("%admin%", admin)
                    .replaceAll("%limit%", limit)
                    .replaceAll("%price%", price)
                    .replaceAll("%playersAllowed%", jsonValue(allowed))
                    .replaceAll("%owner%", jsonValue(ownerName))
                    .replaceAll("%line1%", jsonValue(lines.get(0)))
                    .replaceAll("%line2%", jsonValue(lines.get(1)))
                    .replaceAll("%line3%", jsonValue(lines.get(2)))
                    .replaceAll("%line4%", jsonValue(lines.get(3)))
                    .replaceAll("%sign%", sign)
                    .replaceAll("%allowEverything%", allowEverything)
                    .replaceAll("%adminName%", jsonValue(adminName));

            String add = s2;
            // Bcontinue records that a tag matched, so the checks for shorter tags below are
            // skipped. Tags are tried from the longest, 13 characters, down to 6. A line that
            // starts with ! but matches no tag is sent unchanged.
            boolean Bcontinue = false;
            if(!s2.isEmpty() && s2.substring(0, 1).equals("!")) {
                // !displayLine! lines are plain text shown only to ops and holders of
                // easyShops.adminMode. For anyone else added is cleared and the line is dropped.
                if(s2.length() >= 13 && !Bcontinue)
                    if(s2.substring(0, 13).equals("!displayLine!")) {
                        if(player.isOp() || player.hasPermission("easyShops.adminMode")) {
                            add = "{\"text\": \""+s2.substring(13, s2.length())+"\"}";
                        } else {
                            added = false;
                        }
                    }
                // Each branch cuts off its tag and passes the rest to formatter with the command
                // the button runs or suggests. The rest is taken before the tag is compared, which
                // is why each branch tests the length first.
                if(s2.length() >= 12 && !Bcontinue) {
                    String text = s2.substring(12, s2.length());
                    if(s2.substring(0, 12).equals("!everyhting!")) {
                        if(player.isOp() || player.hasPermission("easyShops.adminMode")) {
                            add = formatter(text, "/shopoptions %id% setAllowEverything ", "run_command", "%switch%");
                        } else {
                            added = false;
                        }
                    }
                }
                if(s2.length() >= 11 && !Bcontinue) {
                        String text = s2.substring(11, s2.length());
                        if(s2.substring(0, 11).equals("!adminName!")) {
                            if(player.isOp() || player.hasPermission("easyShops.adminMode")) {
                                add = formatter(text, "/shopoptions %id% setAdminName ", "suggest_command", "%switch%");
                            } else {
                                added = false;
                            }
                        }
                }
                if(s2.length() >= 9 && !Bcontinue) {
                        String text = s2.substring(9, s2.length());
                        // !players! gets two buttons, one suggesting addPlayer and one suggesting
                        // removePlayer, with no permission check.
                        if(s2.substring(0, 9).equals("!players!")) {
                            add = formatter(text, "/so %id% addPlayer ", "/so %id% removePlayer ", "suggest_command", "%addPlayer%", "%removePlayer%");
                            Bcontinue = true;
                        }
                }
                if(s2.length() >= 8 && !Bcontinue) {
                        String text = s2.substring(8, s2.length());
                        // !delete! runs the delete command as soon as it is clicked, with no
                        // permission check here.
                        if(s2.substring(0, 8).equals("!delete!")) {
                            add = formatter(text, "/so %id% delete accept", "run_command", "%delete%");
                            Bcontinue = true;
                        }
                    }
                if(s2.length() >= 7 && !Bcontinue) {
                        String text = s2.substring(7, s2.length());
                        if(s2.substring(0, 7).equals("!limit!")) {
                            add = formatter(text, "/so %id% changeLimit ", "suggest_command", "%switch%");
                            Bcontinue = true;
                        } else if(s2.substring(0, 7).equals("!price!")) {
                            add = formatter(text, "/so %id% changePrice ", "suggest_command", "%switch%");
                            Bcontinue = true;
                        } else if(s2.substring(0, 7).equals("!admin!")) {
                            Bcontinue = true;
                            if(player.isOp() || player.hasPermission("easyShops.adminMode")) {
                                add = formatter(text, "/so %id% changeAdmin", "run_command", "%switch%");
                            } else {
                                added = false;
                            }
                        } else if (s2.substring(0, 7).equals("!owner!")) {
                            Bcontinue = true;
                            if(player.isOp() || player.hasPermission("easyShops.editOthersShops")) {
                                add = formatter(text, "/shopoptions %id% changeOwner ", "suggest_command", "%switch%");
                            } else {
                                added = false;
                            }
                        } else if (s2.substring(0, 7).equals("!lines!")) {
                            Bcontinue = true;
                            if(player.isOp() || player.hasPermission("easyShops.adminMode")) {
                                add = formatter(text, "/shopoptions %id% changeLines ", "suggest_command", "%switch%");
                            } else {
                                added = false;
                            }
                        } 
                }
                if(s2.length() >= 6 && !Bcontinue) {
                        String subStringed = s2.substring(0, 6);
                        String text = s2.substring(6, s2.length());
                        if(subStringed.equals("!mode!")) {
                            add = formatter(text, "/shopoptions %id% changeMode", "run_command", "%switch%");
                            Bcontinue = true;
                        } else if(subStringed.equals("!item!")) {
                            add = formatter(text, "/shopoptions %id% changeItem", "run_command", "%switch%");
                            Bcontinue = true;
                        } else if (subStringed.equals("!sign!")) {
                            // Without the permission Bcontinue stays false, but no shorter tag is
                            // checked after this one, so the line is simply dropped.
                            if(player.isOp() || player.hasPermission("easyShops.editOthersShops")) {
                                add = formatter(text, "/shopoptions %id% changeSign", "run_command", "%switch%");
                                Bcontinue = true;
                            } else {
                                added =false;
                            }
                        }
                }
            } else {
                add = "{\"text\": \""+s2+"\"}";
            }
            // Color codes and the id are substituted after the JSON is built, so they also reach
            // the commands: /so %id% delete accept for shop 7 becomes /so 7 delete accept.
            if(added)
                toSend.add(add.replaceAll("&", "§").replaceAll("%id%", shop.getId()));
        }
        // Each supported version has its own packet class, and any other serverVersion sends
        // nothing.
        switch(main.serverVersion) {
            case version1_13: {
                CreatePacketv1_13 packetv1_13 = new CreatePacketv1_13(player);
                for(String s : toSend) {
                    packetv1_13.send(s);
                }
                break;
            }
            case version1_13_2: {
                CreatePacketv1_13_2 packetv1_13_2 = new CreatePacketv1_13_2(player);
                for(String s : toSend) {
                    packetv1_13_2.send(s);
                }
                break;
            }
            case version1_14: {
                CreatePacketv1_14 packetv1_14 = new CreatePacketv1_14(player);
                for(String s : toSend) {
                    packetv1_14.send(s);
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Escapes a value for use inside a JSON string. A quote or backslash gets a leading backslash,
     * and each control character below 0x20 becomes a backslash, the letter u and four hex digits,
     * so a tab ends in 0009.
     */
    private String jsonValue(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // quoteReplacement then escapes backslashes and $, so replaceAll writes the escaped text
        // literally instead of reading group references.
        return Matcher.quoteReplacement(sb.toString());
    }
    /**
     * Splits message on the spitOn placeholder and puts a clickable button between the pieces, where
     * each placeholder stood. For example, "Price: %switch%" splits into "Price: " and "", with one
     * button between them; a message without the placeholder gets its button at the end. spitOn
     * is used as a regex.
     */
    private String formatter(String message, String command, String action, String spitOn) {
        String text = "[\"\"";
        // The button label defaults to the switch text. The add-player, remove-player and delete
        // placeholders pick their own labels, each with a built-in fallback.
        String change = main.getMessages().getString("edit-shop-with-chat.switch", "[CHANGE]");
        if (spitOn.equals("%addPlayer%")) {
            change = main.getMessages().getString("edit-shop-with-chat.add-player", "[ADD PLAYER]");
        } else if (spitOn.equals("%removePlayer%")) {
            change = main.getMessages().getString("edit-shop-with-chat.remove-player", "[REMOVE PLAYER]");
        } else if(spitOn.equals("%delete%")){
            change = main.getMessages().getString("edit-shop-with-chat.delete", "[DELETE]");
        }
        // The -1 limit keeps a trailing empty piece, so a message ending in the placeholder still
        // gets its button after the text, and two placeholders give three pieces and two buttons.
        String[] pieces = message.split(spitOn, -1);
        for(int i = 0; i < pieces.length; i++) {
            text += ",{\"text\":\""+pieces[i]+"\"}";
            // A button follows every piece except the last, or follows the single piece when no
            // placeholder was found.
            if(i < pieces.length - 1 || pieces.length == 1) text += ",{\"text\":\""+change+"\", \"clickEvent\":{\"action\":\""+action+"\", \"value\":\""+command+"\"}}";
        }
        text += "]";
        
        return text;
    }
    // /'so %id% addPlayer '   /'so %id% removePlayer '
    private String formatter(String message, String command, String command2, String action, String spitOn, String spitOn2) {
        // Both labels come from the messages config and fall back to the bracketed defaults.
        String addPlayer = main.getMessages().getString("edit-shop-with-chat.add-player", "[ADD PLAYER]");
        String removePlayer = main.getMessages().getString("edit-shop-with-chat.remove-player", "[REMOVE PLAYER]");
        String text = "[\"\"";
        String toRepalce = "\"},{\"text\":\""+addPlayer+"\", \"clickEvent\":{\"action\":\""+action+"\", \"value\":\""+command+"\"}},{\"text\":\"";
        String toRepalce2 = "\"},{\"text\":\""+removePlayer+"\", \"clickEvent\":{\"action\":\""+action+"\", \"value\":\""+command2+"\"}},{\"text\":\"";
        text += ",{\"text\":\""+message+"\"}";
        text = text.replaceAll(spitOn, toRepalce);
        text = text.replaceAll(spitOn2, toRepalce2);
        text += "]";
        
        return text;
    }
}
