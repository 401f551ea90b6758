package entities;

/**
 * getBatchId has no access modifier, so only classes in the entities package can call it.
 */
public class AvailableBatches {
    private String _batchId;
    //region <getters>
    String getBatchId(){return _batchId;}
    //endregion
}
