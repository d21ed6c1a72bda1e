/*
 * Creates a new instance on each call: AmpersandParamJoiner as PairStringCombiner and
 * WiredPortService as WiredPortApi.
 */
package unnamed;

public class ObjectFactory {
    public static PairStringCombiner createPairStringCombiner(){
        return new AmpersandParamJoiner();
    }

    public static WiredPortApi createWiredPortApi(){
        return new WiredPortService();
    }

}
