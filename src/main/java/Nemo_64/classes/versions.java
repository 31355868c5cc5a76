package Nemo_64.classes;

// Here is the list of all minecraft versions that the plugin is made to work in.
public enum versions {
	
	/**
	 * Each constant overrides toString to give a display name; both 1.13 entries show the same
	 * name.
	 */
	version1_13() {
		
		public String toString() {
			
			return "Aquatic Update";
			
		}
		
	},

	version1_13_2() {
		
		public String toString() {
			
			return "Aquatic Update";
			
		}
		
	},
 	
	version1_14() {
		
		public String toString() {
			
			return "Village and Pillage Update";
			
		}
		
	},
	
	/**
	 * Used when the running server matches none of the listed versions.
	 */
	noversion() {
		
		public String toString() {
			
			return "No version";
			
		}
		
	},
	
}
