/*
 * Loads one player's shop options from the shops file under "playerOptions.<player>". Each option
 * is kept as the string "v" (on) or "f" (off), and the boolean getters and setters translate to
 * and from those strings. The constructor applies a default for each missing key. If reading
 * throws, it takes the values from the "default-options" booleans in the main config instead, and
 * if that also throws, it writes those defaults into the config first. On either failure path it
 * then saves the options, the config and the shops file, while saveOptions and savePlayer write
 * the current values back on demand.
 */
package Nemo_64.classes.shop;

import Nemo_64.principal.main;

public class playerOptions {
	
	/**
	 * Each option string is "v" or "f"; the getters treat any value other than "v" as false.
	 */
	private String player,  useChat, limitToPlayerStock, limitToPlayerCanPay, createEditeWithChat, resendMessage,useBeeam;
	private boolean finish;
	private main main;
	
	public playerOptions(main main, String player) 
	{
		this. player = player;
		this.main = main;
		finish = false;
		
		try 
		{
			// getString returns null for a missing path, which the checks below replace with the
			// per-key defaults.
			useChat = main.getShops().getString("playerOptions." + player + ".useChat");
			limitToPlayerStock = main.getShops().getString("playerOptions." + player + ".limitToPlayerStock");
			limitToPlayerCanPay = main.getShops().getString("playerOptions." + player + ".limitToPlayerCanPay");
			createEditeWithChat = main.getShops().getString("playerOptions." + player + ".createEditeWithChat");
			this.useBeeam = main.getShops().getString("playerOptions." + player + ".beam");
			resendMessage = main.getShops().getString("playerOptions." + player + ".resendMessage");
			
			// The defaults differ by key: resendMessage, useChat and createEditeWithChat default
			// to "f", and the two limit options and beam default to "v".
			if(resendMessage == null)
			{
				resendMessage = "f";
			}
			if(useChat == null)
			{
				useChat = "f";
			}
			if(limitToPlayerStock == null)
			{
				limitToPlayerStock = "v";
			}
			if(limitToPlayerCanPay == null)
			{
				limitToPlayerCanPay = "v";
			}
			if(createEditeWithChat == null)
			{
				createEditeWithChat = "f";
			}
			
			if(this.useBeeam == null)
			{
				this.useBeeam = "v";
			}
			if(resendMessage == null)
			{
				this.useBeeam = "v";
			}
		}
		catch(Exception e)
		{
			// fall back to the default options from the config
			try 
			{
				// getBoolean yields false for a path that is absent from the config.
				boolean defaultUseChat = main.getConfig().getBoolean("default-options.use-chat");
				boolean defaultLimitToPlayerStock = main.getConfig().getBoolean("default-options.limit-to-player-stock");
				boolean defaultLimitToPlayerCanPay = main.getConfig().getBoolean("default-options.limit-to-player-can-pay");
				boolean defaultCreateEditeWithChat = main.getConfig().getBoolean("default-options.create-edite-with-chat");
				boolean defaultBeam = main.getConfig().getBoolean("default-options.go-to-shop-with-beam");
				boolean defaultResendMessage = main.getConfig().getBoolean("default-options.resend-message");
				
				if(defaultResendMessage)
					resendMessage ="v";
				else
					resendMessage = "f";
				if(defaultBeam)
					useBeeam ="v";
				else
					useBeeam = "f";
				if(defaultUseChat)
					useChat ="v";
				else
					useChat = "f";
				if(defaultLimitToPlayerStock)
					limitToPlayerStock ="v";
				else
					limitToPlayerStock = "f";
				if(defaultLimitToPlayerCanPay)
					limitToPlayerCanPay ="v";
				else
					limitToPlayerCanPay = "f";
				if(defaultCreateEditeWithChat)
					createEditeWithChat ="v";
				else
					createEditeWithChat = "f";
			}
			// write the default options to the config if they can't be read
			catch(Exception e2)
			{
				// Writes the default-options section to the config and saves it before the fields
				// are set.
				setConfigDefaultOptions();
				useChat = "f";
				limitToPlayerStock = "v";
				limitToPlayerCanPay = "v";
				createEditeWithChat = "f";
				resendMessage = "f";
			}
			
			// Only reached after a read failure; saveOptions persists the player's values, and the
			// config and shops file are then saved as well.
			this.saveOptions();
			main.saveConfig();
			main.saveShops();
		}
	}
	
	/**
	 * Writes all six options under the player's key and saves the shops file; any exception is
	 * swallowed and reported as false.
	 */
	public boolean saveOptions()
	{
		try 
		{
			this.main.getShops().set("playerOptions." + this.player + ".useChat", this.useChat);
			this.main.getShops().set("playerOptions." + this.player + ".limitToPlayerStock", this.limitToPlayerStock);
			this.main.getShops().set("playerOptions." + this.player + ".limitToPlayerCanPay", this.limitToPlayerCanPay);
			this.main.getShops().set("playerOptions." + this.player + ".createEditeWithChat", this.createEditeWithChat);
			this.main.getShops().set("playerOptions." + this.player + ".beam", this.useBeeam);
			this.main.getShops().set("playerOptions." + this.player + ".resendMessage", this.resendMessage);
			this.main.saveShops();
			return true;
			
		} catch (Exception e)
		{
			return false;
		}
	}
	
	private void setConfigDefaultOptions()
	{
		main.getConfig().set("default-options.use-chat", false);
		main.getConfig().set("default-options.limit-to-player-stock", true);
		main.getConfig().set("default-options.limit-to-player-can-pay", true);
		main.getConfig().set("default-options.create-edite-with-chat", false);
		main.getConfig().set("default-options.go-to-shop-with-beam", true);
		main.getConfig().set("default-options.resend-message", false);
		main.saveConfig();
	}
	
	/**
	 * Returns what saveOptions returns: false when saving failed.
	 */
	public boolean savePlayer()
	{
		try 
		{
			return this.saveOptions();
			
		} catch (Exception e)
		{
			return false;
		}
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public String getPlayer() {
		return player;
	}
	
	public void setResendMessage(boolean s) {
		if(s)
			this.resendMessage = "v";
		else
			this.resendMessage = "f";
	}
	
	public boolean isResendMessage() {
		// Throws NullPointerException if resendMessage was never assigned.
		return this.resendMessage.equals("v");
	}
	
	public void setBeam(boolean s) {
		if(s)
			this.useBeeam = "v";
		else
			this.useBeeam = "f";
	}
	
	/**
	 * Returns a boxed Boolean; unboxing the result works like the other getters.
	 */
	public Boolean isBeeam() {
		return this.useBeeam.equals("v");
	}

	public boolean isCreateEditeWithChat() {
		return createEditeWithChat.equals("v");
	}

	public void setCreateEditeWithChat(boolean s) {
		if(s)
		this.createEditeWithChat = "v";
		else
		this.createEditeWithChat = "f";
	}

	public boolean isUseChat() {
		
		return this.useChat.equals("v");
	}

	public void setUseChat(boolean s) {
		if(s)
		this.useChat = "v";
		else
		this.useChat = "f";
	}

	public boolean isLimitToPlayerStock() {
		return this.limitToPlayerStock.equals("v");
	}

	public void setLimitToPlayerStock(boolean s) {
		if(s)
		this.limitToPlayerStock = "v";
		else
		this.limitToPlayerStock = "f";
	}

	public boolean isLimitToPlayerCanPay() {
		return this.limitToPlayerCanPay.equals("v");
	}

	public void setLimitToPlayerCanPay(boolean s) {
		if(s)
		this.limitToPlayerCanPay = "v";
		else
		this.limitToPlayerCanPay = "f";
	}
}
