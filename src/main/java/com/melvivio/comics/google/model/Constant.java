/*
 * Holds the Rank enum; each constant carries a Korean display label that getName returns.
 */
package com.melvivio.comics.google.model;

public class Constant{

	/*
	 * 순위 Enum Type
	 */
	public enum Rank{
		
		all("종합"),
		webtoon("웹툰"),
		comic("단행본"),
		;
		
		private String name;
		public String getName(){
			return name;
		}

		Rank(String name){
			this.name = name;
		}

	}
}
