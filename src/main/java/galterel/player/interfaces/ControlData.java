package galterel.player.interfaces;

import galterel.player.Model.Model;

import java.util.List;

/**
 * Callbacks from an Analyzer to the screen that shows its results.
 */
public interface ControlData {

    void OnAnalyzerRestart(String url);

    void OnAnalyzerStart(String url);

    void OnAnalyzerError(Exception ex);

    void onOnAnalyzerFinished(List<Model> list);
}
