package be.callera.cytoscapeplugin.cyclus3d;

import be.callera.cytoscapeplugin.cyclus3d.algorithm.Cluster;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.Clustering;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.CyClusNetwork;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.Motif;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.MotifFinder;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.MotifSpecification;
import be.callera.cytoscapeplugin.cyclus3d.algorithm.NetworkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class MotifClustAlgorithm {
    private ArrayList<CyClusNetwork> input = new ArrayList<CyClusNetwork>();
    private int truncate = 0;
    private MotifSpecification.Spec spec;
    private double resolution = 0.5;

    /**
     * Constructor
     *
     * @param spec The spec is a motif specification
     */
    public MotifClustAlgorithm(MotifSpecification.Spec spec) {
        this.spec = spec;
    }

    /**
     * Add a CyClusNetwork
     *
     * @param net the network to add
     */
    public void addInputNet(CyClusNetwork net) {
        input.add(net);
    }

    /**
     * Add all CyClusNetworks in the list
     *
     * @param inputNets List with nets
     */
    public void addInputNets(List<CyClusNetwork> inputNets) {
        input.addAll(inputNets);
    }

    /**
     * To get the saved nets
     *
     * @return the list of input nets
     */
    public List<CyClusNetwork> getInputNet() {
        return input;
    }

    public void removeAllInput() {
        input.clear();
    }

    /**
     * The resolution, between 0 and 1
     *
     * @return the resolution
     */
    public double getResolution() {
        return resolution;
    }

    /**
     * Set the resoluation (factor), between 0 and 1
     *
     * @param resolution the new resolution
     */
    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    /**
     * Runs motif finding and clustering on the input networks and returns the clusters with at
     * least truncate motifs, largest first.
     */
    public List<Cluster> executeAlgorithm() {
        Debug.d("Algorithm executing");
        // initialization of the NetworkData with running parameters
        String specString = spec.toString();
        int charCount = 0;
        for (CyClusNetwork net : input) {
            // The i-th input network is registered with the i-th character of spec.toString().
            // More networks than characters throws StringIndexOutOfBoundsException.
            char c = specString.charAt(charCount++);
            NetworkData.addNetwork(c, net);
        }
        // Exponent passed to clustering: resolution 0.5 gives 2.0 and 0.25 gives 4.0. A resolution
        // of 0 gives Infinity rather than an exception.
        double macht = 1 / resolution;
        // execution
        MotifSpecification specification = new MotifSpecification(this.spec);
        Set<Motif> motieven = MotifFinder.findMotifs(specification);
        Set<Cluster> clusters = Clustering.tensor3clust(specification, motieven, macht);
        List<Cluster> clusterList = new ArrayList<Cluster>();
        for (Cluster c : clusters) {
            // truncate 0 keeps every cluster.
            if (c.motifs.size() >= truncate) clusterList.add(c);
        }
        Collections.sort(clusterList, new ClusterSizeComparator());
        return clusterList;
    }

    /**
     * Orders by motif count, largest first. Equal sizes compare as 0, and the stable sort keeps
     * them in the iteration order of the returned set.
     */
    private class ClusterSizeComparator implements Comparator<Cluster> {
        /*
         * (non-Javadoc)
         *
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Cluster o1, Cluster o2) {
            int size1 = o1.motifs.size();
            int size2 = o2.motifs.size();
            if (size1 == size2) return 0;
            if (size1 < size2) return 1;
            return -1;
        }
    }

    public int getTruncate() {
        return truncate;
    }

    public void setTruncate(int truncate) {
        this.truncate = truncate;
    }
}
