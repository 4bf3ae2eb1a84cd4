package galterel.player.interfaces;

/**
 * The adapter's listener: the same row actions as Linker.
 */
public interface DataBinding extends Linker {
}
