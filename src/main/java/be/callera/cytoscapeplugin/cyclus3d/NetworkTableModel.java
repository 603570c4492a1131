/*
 * Presents the network selection as a two-column table of titles and check boxes. loadValues
 * copies selectedNetworks into parallel arrays at construction and again on each UPDATE_NETWORKS
 * notification; other update strings are ignored. Ticking a box calls Model.setSelectedNetwork,
 * and the arrays refresh only when that notification comes back through update.
 */
package be.callera.cytoscapeplugin.cyclus3d;

import cytoscape.Cytoscape;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class NetworkTableModel extends AbstractTableModel implements Observer {
    private static final long serialVersionUID = 1L;
    private String[] columnNames = {"Network ID", "Use as input"};
    /**
     * networks, networkTitles and selections are parallel: one index is one row.
     */
    private String[] networks;
    private String[] networkTitles;
    boolean[] selections;
    private Model model;

    public NetworkTableModel(Model model) {
        this.model = model;
        loadValues();
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        // Row count is read live from the map, while cell values come from the snapshot arrays
        // taken in loadValues.
        return model.getSelectedNetworksMap().size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return networkTitles[rowIndex];
            case 1:
                return selections[rowIndex];
            default:
                return null;
        }
    }

    public Class getColumnClass(int c) {
        return c == 1 ? Boolean.class : String.class;
    }

    public void update(Observable o, Object arg) {
        String reason = arg.toString();
        if (reason.equals(Model.UPDATE_NETWORKS)) {
            loadValues();
            fireTableDataChanged();
        }
    }

    private void loadValues() {
        networks = new String[model.getSelectedNetworksMap().size()];
        networkTitles = new String[model.getSelectedNetworksMap().size()];
        selections = new boolean[model.getSelectedNetworksMap().size()];
        int count = 0;
        for (Map.Entry<String, Boolean> ent : model.getSelectedNetworksMap().entrySet()) {
            networks[count] = ent.getKey();
            // Shows the network title and keeps the identifier in networks for setValueAt and
            // getNetIdAtRow.
            networkTitles[count] = Cytoscape.getNetwork(ent.getKey()).getTitle();
            selections[count] = ent.getValue();
            count++;
        }
    }

    public boolean isCellEditable(int row, int col) {
        switch (col) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Leaves selections unchanged. The check box shows the new state once Model's UPDATE_NETWORKS
     * notification reaches update and reloads the arrays.
     */
    public void setValueAt(Object value, int row, int col) {
        boolean selected = ((Boolean) value).booleanValue();
        String network = networks[row];
        model.setSelectedNetwork(network, selected);
    }

    public String getNetIdAtRow(int row) {
        return networks[row];
    }
}
