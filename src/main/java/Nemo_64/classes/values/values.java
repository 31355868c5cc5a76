/*
 * Loads ten concrete-colour entries, each a display flag and a number, from the plugin config
 * under one of two key prefixes chosen at construction, and exposes them through plain getters and
 * setters. The constructor reads everything once, so later changes to the config are not reflected
 * in an existing instance. The setters replace entries only in memory and never write back to the
 * config.
 */
package Nemo_64.classes.values;

import Nemo_64.principal.main;

import org.bukkit.configuration.file.FileConfiguration;

public class values {
	
	private value whiteConcrete;
	private value magentaConcrete;
	private value lightBlueConcrete;
	private value yellowConcrete;
	private value limeConcrete;
	private value pinkConcrete;
	private value grayConcrete;
	private value orangeConcrete;
	private value lightGrayConcrete;
	private value cyanConcrete;
	
	/**
	 * Records only which prefix the constructor used; the entries are not tied to it after
	 * construction.
	 */
	private boolean isCreateEdite;
	
	public values(main plugin, boolean isCreateEdite) {
		
		this.isCreateEdite = isCreateEdite;
		
		FileConfiguration config = plugin.getConfig();
		// The prefix ends with a dot so it joins directly with the entry key, giving paths such as
		// "create-edite.white-concrete.display".
		String path = "create-edite.";
		
		// When false, every entry is read from the "buy-sell." section instead, e.g.
		// "buy-sell.white-concrete.value".
		if(!isCreateEdite) {
			path = "buy-sell.";
		}
		
		// Each missing display key defaults to true, and each missing value key falls back to its
		// own default, rising from 1 up to 100000; for example, a missing
		// "buy-sell.lime-concrete.value" yields 100.
		whiteConcrete = new value(config.getBoolean(path + "white-concrete.display", true), config.getDouble(path + "white-concrete.value", 1));
		magentaConcrete = new value(config.getBoolean(path + "magenta-concrete.display", true), config.getDouble(path + "magenta-concrete.value", 1));
		lightBlueConcrete = new value(config.getBoolean(path + "light-blue-concrete.display", true), config.getDouble(path + "light-blue-concrete.value", 10));
		yellowConcrete = new value(config.getBoolean(path + "yellow-concrete.display", true),  config.getDouble(path + "yellow-concrete.value", 50));
		limeConcrete = new value(config.getBoolean(path + "lime-concrete.display", true), config.getDouble(path + "lime-concrete.value", 100));
		pinkConcrete = new value(config.getBoolean(path + "pink-concrete.display", true), config.getDouble(path + "pink-concrete.value", 500));
		grayConcrete = new value(config.getBoolean(path + "gray-concrete.display", true), config.getDouble(path + "gray-concrete.value", 1000));
		orangeConcrete = new value(config.getBoolean(path + "orange-concrete.display", true), config.getDouble(path + "orange-concrete.value", 5000));
		lightGrayConcrete = new value(config.getBoolean(path + "light-gray-concrete.display", true), config.getDouble(path + "light-gray-concrete.value", 10000));
		cyanConcrete = new value(config.getBoolean(path + "cyan-concrete.display", true), config.getDouble(path + "cyan-concrete.value", 100000));
		
	}

	public boolean isCreateEdite() {
		return isCreateEdite;
	}

	/**
	 * Changing the flag does not reload anything, so the entries keep the values read under the
	 * earlier prefix.
	 */
	public void setCreateEdite(boolean isCreateEdite) {
		this.isCreateEdite = isCreateEdite;
	}

	public value getWhiteConcrete() {
		return whiteConcrete;
	}

	public void setWhiteConcrete(value whiteConcrete) {
		this.whiteConcrete = whiteConcrete;
	}

	public value getMagentaConcrete() {
		return magentaConcrete;
	}

	public void setMagentaConcrete(value magentaConcrete) {
		this.magentaConcrete = magentaConcrete;
	}

	public value getLightBlueConcrete() {
		return lightBlueConcrete;
	}

	public void setLightBlueConcrete(value lightBlueConcrete) {
		this.lightBlueConcrete = lightBlueConcrete;
	}

	public value getYellowConcrete() {
		return yellowConcrete;
	}

	public void setYellowConcrete(value yellowConcrete) {
		this.yellowConcrete = yellowConcrete;
	}

	public value getLimeConcrete() {
		return limeConcrete;
	}

	public void setLimeConcrete(value limeConcrete) {
		this.limeConcrete = limeConcrete;
	}

	public value getPinkConcrete() {
		return pinkConcrete;
	}

	public void setPinkConcrete(value pinkConcrete) {
		this.pinkConcrete = pinkConcrete;
	}

	public value getGrayConcrete() {
		return grayConcrete;
	}

	public void setGrayConcrete(value grayConcrete) {
		this.grayConcrete = grayConcrete;
	}

	public value getOrangeConcrete() {
		return orangeConcrete;
	}

	public void setOrangeConcrete(value orangeConcrete) {
		this.orangeConcrete = orangeConcrete;
	}

	public value getLightGrayConcrete() {
		return lightGrayConcrete;
	}

	public void setLightGrayConcrete(value lightGrayConcrete) {
		this.lightGrayConcrete = lightGrayConcrete;
	}

	public value getCyanConcrete() {
		return cyanConcrete;
	}

	public void setCyanConcrete(value cyanConcrete) {
		this.cyanConcrete = cyanConcrete;
	}
	

}
