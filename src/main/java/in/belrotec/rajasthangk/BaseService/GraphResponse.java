/*
 * A generic holder whose single graph field wraps a payload of type T, which Gson fills from the
 * response JSON.
 */
package in.belrotec.rajasthangk.BaseService;

public class GraphResponse<T> {
    private Wrapper<T> graph;

    public Wrapper<T> getGraph() {
        return graph;
    }

    public void setGraph(Wrapper<T> graph) {
        this.graph = graph;
    }
}
