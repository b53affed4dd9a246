import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

/**
 * Writes the chosen scale into a shared one-element array and closes the dialog, saving it first
 * if the checkbox is ticked.
 */
final class ScaleChoiceListener implements ActionListener {
  final JRadioButton oneXButton;
  final JRadioButton onePointFiveButton;
  final double[] scaleResult;
  final JCheckBox checkBox;
  final JDialog dialog;

  ScaleChoiceListener(JRadioButton oneXButton, JRadioButton onePointFiveButton, double[] scaleResult, JCheckBox checkBox, JDialog dialog) {
    this.oneXButton = oneXButton;
    this.onePointFiveButton = onePointFiveButton;
    this.scaleResult = scaleResult;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    double scale;
    if (oneXButton.isSelected()) {
      scale = 1.0;
    } else if (onePointFiveButton.isSelected()) {
      scale = 1.5;
    } else {
      // Any selection other than the first two buttons, including none, falls through to 2.0.
      scale = 2.0;
    }

    // The caller reads the result from this slot after the dialog closes.
    scaleResult[0] = scale;

    if (checkBox.isSelected()) {
      StandaloneAppletContext.saveScale(scale);
    }

    // Disposing last ensures the slot is filled before the dialog goes away.
    dialog.dispose();
  }
}
