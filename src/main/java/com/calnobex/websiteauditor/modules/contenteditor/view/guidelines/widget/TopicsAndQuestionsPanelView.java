package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextArea;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.LimitedTextDocument;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.plaf.PureLookAndFeel;
import com.calnobex.websiteauditor.modules.contenteditor.view.EditModeChangedListener;
import com.calnobex.websiteauditor.modules.contenteditor.view.EditModeListener;
import com.calnobex.websiteauditor.modules.contenteditor.view.EditorComponent;
import com.calnobex.websiteauditor.modules.contenteditor.view.FocusableComponent;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Utilities;

public class TopicsAndQuestionsPanelView extends GuidelineCollapsibleWidget {

	private TopicsAndQuestionsPanelView.TopicsAndQuestionsForm editor;

	private EditModeListener editModeListener;

	private static final String[] STRINGS;

	// Decodes the encoded string table
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		int chunkLength = '7';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 80;
						break;
					case 1:
						mask = 20;
						break;
					case 2:
						mask = 15;
						break;
					case 3:
						mask = 72;
						break;
					case 4:
						mask = 93;
						break;
					case 5:
						mask = 82;
						break;
					default:
						mask = 31;
						break;
				}
				chars[index] = (char) (chars[index] ^ (39 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		STRINGS = decoded;
	}

	public TopicsAndQuestionsPanelView(Controller controller) {
		super(controller, new WebsiteAuditorStringKey(STRINGS[0]), new WebsiteAuditorStringKey(STRINGS[1]));
	}

	@Override
	protected Container createContent(Controller controller) {
		editor = new TopicsAndQuestionsForm();

		editModeListener = new EditModeListener(editor);

		return editor;
	}

	public List<String> getTopicsAndQuestions() {
		return editor.getData();
	}

	public void setTopicsAndQuestions(List<String> topicsAndQuestions) { editor.setData(topicsAndQuestions);}

	public void addEditModeChangedListener(EditModeChangedListener editModeListenerToAdd) { editModeListener.addEditModeChangedListener(editModeListenerToAdd);}

	public void removeEditModeChangedListener(EditModeChangedListener editModeListenerToRemove) { editModeListener.removeEditModeChangedListener(editModeListenerToRemove);}

	public void activate() { editModeListener.activate();}

	public void deactivate() { editModeListener.deactivate();}

	public void activePreviewMode() {
		editModeListener.setPresentationMode();
	}

	private static class TopicsAndQuestionsForm extends LocalizedForm implements EditorComponent {

		private static final String[] STRINGS;

		// Decodes the encoded string table
		static {
			String[] decoded = new String[3];
			int count = 0;
			String encoded = "";
			int encodedLength = ""
					.length();
			int chunkLength = '\u000b';
			int position = -1;
			while (true) {
				position++;
				char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
				int index = 0;
				while (index < chars.length) {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 50;
							break;
						case 1:
							mask = 35;
							break;
						case 2:
							mask = 4;
							break;
						case 3:
							mask = 47;
							break;
						case 4:
							mask = 26;
							break;
						case 5:
							mask = 7;
							break;
						default:
							mask = 31;
							break;
					}
					chars[index] = (char) (chars[index] ^ (16 ^ mask));
					index++;
				}
				decoded[count++] = new String(chars).intern();
				if ((position += chunkLength) < encodedLength) {
					chunkLength = encoded.charAt(position);
					continue;
				}
				break;
			}
			STRINGS = decoded;
		}

		private static final Border noBorder = BorderFactory_SC.emptyBorder_SC(0);
		private static final Border idleBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.emptyBorder_SC(1), noBorder);
		private static final Border hoverBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.lineBorder_SC(PureLookAndFeel.getCurrentTheme().getPrimaryControl()), noBorder);
		private static final Border focusBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.lineBorder_SC(PureLookAndFeel.getCurrentTheme().getFocusColor()), noBorder);

		private LocalizedPlaceholderTextArea textArea;
		private TextAreaScrollPane scrollPane;
		private TopicsAndQuestionsForm() {
			super(STRINGS[0], STRINGS[1], false);

			setBorder(BorderFactory_SC.emptyBorder_SC(0,22,20,22));
			setOpaque(false);

			textArea = new LocalizedPlaceholderTextArea(new WebsiteAuditorStringKey(STRINGS[2]));
			textArea.setBorder(EMPTY_BORDER);
			textArea.setForeground(ColorUtil.getMainTextColor());
			textArea.setDisabledTextColor(ColorUtil.getMainTextColor());
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setDocument(new LimitedTextDocument(10000));

			textArea.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					if(!textArea.isEnabled()) {
						scrollPane.setBorder(hoverBorder);
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					if(!textArea.isEnabled()) {
						scrollPane.setBorder(idleBorder);
					}
				}
			});

			((DefaultCaret)textArea.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

			scrollPane = new TextAreaScrollPane(textArea);
			scrollPane.setBorder(idleBorder);
			add(scrollPane, cc.xy(1, 1));
		}

		public List<String> getData() {
			return textArea.getLines();
		}

		public void setData(List<String> values) {
			textArea.setLines(values);
		}

		@Override
		public void setEditMode(boolean editable) {
			if (editable) {
				((DefaultCaret) textArea.getCaret()).setUpdatePolicy(DefaultCaret.UPDATE_WHEN_ON_EDT);
				textArea.setEnabled(true);
				textArea.setRows(6);
				scrollPane.setBorder(focusBorder);
				repaint();
				revalidate();
			}
			else {
				((DefaultCaret) textArea.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
				textArea.setRows(countRows());
				textArea.setEnabled(false);
				scrollPane.setBorder(idleBorder);
				repaint();
				revalidate();
			}
		}

		private int countRows() {
			int text = 0;
			int rowBound;
			try {
				rowBound = this.textArea.getText().length();
				text = rowBound == 0 ? 1 : 0;
				int offset = rowBound;
				while (offset > 0) {
					offset = Utilities.getRowStart(this.textArea, offset) - 1;
					++text;
				}
			} catch (BadLocationException exception) {
				exception.printStackTrace();
			}

			return text;
		}

		@Override
		public JComponent getFocusableComponent() {
			return textArea;
		}

		@Override
		public JComponent getActivationComponent() {
			return textArea;
		}
	}

	private static class TextAreaScrollPane extends JScrollPane implements FocusableComponent {
		private TextAreaScrollPane(LocalizedPlaceholderTextArea view) {
			super(view);
		}
	}

}
