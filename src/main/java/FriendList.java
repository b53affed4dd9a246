import java.awt.Component;

final class FriendList extends UiContainer {
   private Labels2 entries = new Labels2();
   static UiPanel sharedPanel;
   static String unavailableMessage = "That name is not available";

   @Override
   final void renderEntries(int guard, int check, int x, int y) {
      try {
         if (check != 65) {
            return;
         }

         if(null != background) {
            background.paint(113, true, y, this, x);
         }

         NodeIterator cursor = new NodeIterator(this.entries);
         UiElement current = (UiElement)cursor.start(0);
         if (current != null) {
            do {
               current.renderEntries(guard, 65, this.left + x, this.top + y);
               current = (UiElement)cursor.advance((byte)46);
            } while (current != null);
         }
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.B(" + guard + ',' + check + ',' + x + ',' + y + ')');
      }
   }

   final UiElement findSelected(int check) {
      try {
         NodeIterator cursor = new NodeIterator(this.entries);
         if (check != 0) {
            this.entries = null;
         }

         for (ListEntry current = (ListEntry)cursor.first((byte)98); current != null; current = (ListEntry)cursor.next(check ^ 0)) {
            if (current.selected) {
               return current.getContent(false);
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.H(" + check + ')');
      }
   }

   final ListEntry getSelectedEntry(byte check) {
      try {
         if (check != 18) {
            return null;
         }

         NodeIterator cursor = new NodeIterator(this.entries);
         ListEntry current = (ListEntry)cursor.first((byte)70);
         while (null != current) {
            if (current.selected) {
               return current;
            }
            current = (ListEntry)cursor.next(0);
         }
         return null;
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.Q(" + check + ')');
      }
   }

   final void refreshEntries(int check) {
      try {
         NodeIterator cursor = new NodeIterator(this.entries);
         if (check != 4508) {
            return;
         }

         ListEntry current = (ListEntry)cursor.first((byte)-107);
         while (null != current) {
            if (current.shouldRemove(check - 4521)) {
               current.unlink((byte)-109);
            }
            current = (ListEntry)cursor.next(0);
         }
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.L(" + check + ')');
      }
   }

   final void updateEntries(int check) {
      try {
         if (check != 2) {
            isLetter((byte)111, '\u0007');
         }

         NodeIterator cursor = new NodeIterator(this.entries);
         ListEntry current = (ListEntry)cursor.first((byte)107);
         while (null != current) {
            if (current.isFinished(-1)) {
               current.unlink((byte)-109);
            }
            current = (ListEntry)cursor.next(0);
         }
         this.selectedEntry = this.getSelectedEntry((byte)18);
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.RA(" + check + ')');
      }
   }

   final void clearSelection(int check) {
      try {
         NodeIterator cursor = new NodeIterator(this.entries);
         if (check <= 82) {
            this.getSelectedEntry((byte)110);
         }

         ListEntry current = (ListEntry)cursor.first((byte)110);
         while(null != current) {
            current.selected = false;
            current = (ListEntry)cursor.next(0);

            if(Kickabout.controlFlag != 0) {
               return;
            }

            if(Kickabout.controlFlag != 0) {
               break;
            }
         }

         this.selectedEntry = null;
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.N(" + check + ')');
      }
   }

   final void addEntry(UiElement e, boolean replaceAll) {
      try {
         if (!(e instanceof ListEntry)) {
            throw new IllegalArgumentException();
         } else {
            ListEntry newEntry = ((ListEntry)e);
            if (replaceAll) {
               this.entries = new Labels2();
            }
            this.entries.add(0, newEntry);

            newEntry.selected = true;
            newEntry.setParent(this, 0);
         }
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.K(" + (e != null ? "{...}" : "null") + ',' + replaceAll + ')');
      }
   }

   public FriendList() {
      super(0, 0, WidgetStyles.listStyle, WidgetSkins.listSkin, null, null);
   }

   static final FriendRow updateStatus(boolean forceUpdate, int rowGap, int wheelTicks) {
      boolean scrolledUp;
      Labels2 rows;
      FriendRow result;
      FriendRow previous;
      FriendRow firstRow;
      try {
         scrolledUp = FriendsScreen.instance.listPane.updateScroll((RowMetrics.rowHeight * 3 + 6) * wheelTicks, FriendsScreen.instance.listPane == Focus.pane, forceUpdate, 2, false, RowMetrics.rowHeight + rowGap);
         rows = FriendsScreen.instance.listContent.children;
         result = null;
         if(Connection.state != 2) {
            StatusBar.label.text = StatusTexts.disconnected;
            FriendsControls.inputBox.visible = false;
            if(-2 == ~Connection.state) {
               FriendsScreen.instance.listPane.messageLabel.text = ConnectingText.text;
               if(Kickabout.controlFlag != 0) {
                  FriendsScreen.instance.listPane.messageLabel.text = DisconnectedText.text;
               }
            } else {
               FriendsScreen.instance.listPane.messageLabel.text = DisconnectedText.text;
            }

            ListReset.reset(true, FriendsScreen.instance.listContent);
            return result;
         }

         FriendsControls.inputBox.visible = true;
         StatusBar.label.text = TextFormat.format((byte)-18, StatusTexts.connectedTemplate, new String[]{World.currentName});
         FriendsScreen.instance.listPane.messageLabel.text = null;
         previous = null;
         firstRow = (FriendRow)rows.first(24009);
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.O(" + forceUpdate + ',' + rowGap + ',' + wheelTicks + ')');
      }

      for(FriendRow row = firstRow; row != null; row = (FriendRow)rows.next(33)) {
         int rowCreated = 0;
         if(row.children == null) {
            row.nameLabel = new TextComponent(0L, RowStyles.nameStyle);
            row.addChild((byte)-112, row.nameLabel);
            row.statusLabel = new TextComponent(0L, StatusStyles.statusStyle);
            row.addChild((byte)-122, row.statusLabel);
            row.iconLabel = new TextComponent(0L, RowStyles.nameStyle);
            row.addChild((byte)-117, row.iconLabel);
            row.statusLabel.alignment = 2;
            row.layoutChildren(false);
            rowCreated = 1;
         }

         row.width = FriendsScreen.instance.listContent.innerWidth;
         int rowTop = 0;
         int shadeColor;
         int nameColor;
         // red: no world, yellow: another world, green: the same world as ours
         if(row.worldName == null) {
            shadeColor = 13369344;
            nameColor = 16737894;
         } else if(!row.worldName.equals(World.currentName)) {
            nameColor = 16777062;
            shadeColor = 13421568;
         } else {
            nameColor = 6750054;
            shadeColor = 52224;
         }

         int hasIcon = 0;
         if(row.iconTooltip != null && !row.iconTooltip.equals("")) {
            hasIcon = 1;
            row.iconLabel.textColor = nameColor;
            row.iconLabel.icon = Icons.status;
            row.iconLabel.setBounds(true, 3 + Icons.status.width, 0, rowTop, RowMetrics.rowHeight);
         }

         row.nameLabel.hoverColor = row.statusLabel.hoverColor = nameColor;
         row.nameLabel.textColor = row.statusLabel.textColor = nameColor;
         row.nameLabel.shadeColor = row.statusLabel.shadeColor = shadeColor;
         row.nameLabel.activeColor = row.statusLabel.activeColor = nameColor;
         int iconOffset = 0;
         int nameWidth = row.width - 82;
         if(0 != hasIcon) {
            iconOffset = 3 + Icons.status.width;
            nameWidth -= iconOffset;
         }

         row.nameLabel.text = nameWidth <= 0?row.displayName:TextUtil.truncate(row.nameLabel.font, row.displayName, nameWidth);
         row.nameLabel.setBounds(true, nameWidth, iconOffset, rowTop, RowMetrics.rowHeight);
         row.statusLabel.text = row.worldName != null?row.worldName:FriendTexts.offline;
         row.statusLabel.setBounds(true, 80, row.width - 80, rowTop, RowMetrics.rowHeight);
         boolean truncated = !row.nameLabel.text.equals(row.displayName);
         int rowBottom = rowTop + RowMetrics.rowHeight;
         if(!scrolledUp) {
            row.verticalShift = -row.height + rowBottom;
         }

         if(0 != rowCreated) {
            FriendsScreen.instance.listContent.insertChild(true, 2, row, previous);
         }

         previous = row;
         if(row.iconLabel != null && row.iconLabel.hovered) {
            Tooltip.text = row.iconTooltip;
         } else if(~row.clickedButton != -1) {
            String name = row.displayName;
            RowActions.click(row, false, FriendsScreen.instance.listPane, -1, name, null, 0L, null, -1);
            result = row;
            if(null != row.worldName && !ChatFilter.isMuted(118, Session.current.settings) && !ChatState.suppressed) {
               if(!ChatOptions.quiet) {
                  String notice = TextFormat.format((byte)-18, NoticeTexts.template, new String[]{name});
                  Session.current.chat.addMessage(rowGap ^ 2, 8, notice);
               }

               String message = TextFormat.format((byte)-18, ChatTexts.template, new String[]{name});
               Session.current.chat.addMessage(0, 18, message);
            }
         } else if(row.nameLabel.hovered && truncated) {
            Tooltip.text = row.displayName;
         }

      }

      if(~FriendsScreen.instance.primaryButton.clickedButton != -1) {
         Popups.activeMenu = new ContextMenu(FriendsScreen.instance.primaryButton.absoluteX, FriendsScreen.instance.primaryButton.absoluteY, FriendsScreen.instance.primaryButton.innerWidth, FriendsScreen.instance.primaryButton.height, PrimaryMenu.options, MenuStyle.style, MenuColors.highlight, MenuColors.highlight);
         MenuState.openedFrom = 0;
      }

      if(~FriendsScreen.instance.secondaryButton.clickedButton != -1) {
         Popups.activeMenu = new ContextMenu(FriendsScreen.instance.secondaryButton.absoluteX, FriendsScreen.instance.secondaryButton.absoluteY, FriendsScreen.instance.secondaryButton.innerWidth, FriendsScreen.instance.secondaryButton.height, SecondaryMenu.options, MenuStyle.style, MenuColors.highlight, MenuColors.highlight);
         MenuState.openedFrom = 1;
      }

      return result;
   }

   public static void reset(int check) {
      try {
         if (check != -1) {
            sharedPanel = null;
         }
         sharedPanel = null;
         unavailableMessage = null;
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.SA(" + check + ')');
      }
   }

   static final void addListeners(int check, Component c) {
      try {
         c.addMouseListener(InputHandler.instance);
         if (check != 15282) {
            reset(110);
         }
         c.addMouseMotionListener(InputHandler.instance);
         c.addFocusListener(InputHandler.instance);
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.I(" + check + ',' + (c != null ? "{...}" : "null") + ')');
      }
   }

   static final boolean isLetter(byte check, char c) {
      try {
         if (check >= -108) {
            updateStatus(true, 64, 120);
         }
         if ('A' <= c && c <= 'Z') {
            return true;
         } else if (c < 'a') {
            return false;
         } else if (c <= 'z') {
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex, "se.M(" + check + ',' + c + ')');
      }
   }

   static final Sprite[] loadEntries(ResourceLoader cacheIndex, int check, String groupName, String fileName) {
      try {
         int groupId = cacheIndex.getFileIndex(groupName, -1);
         // throws ArithmeticException when the divisor comes out as zero
         int remainder = -67 % ((-81 - check) / 38);
         return SpriteLoader.load(groupId, (byte)-89, cacheIndex.lookupFileId((byte)-102, fileName, groupId), cacheIndex);
      } catch (RuntimeException ex) {
         throw ErrorReporter.wrap(ex,
               "se.J(" + (cacheIndex != null ? "{...}" : "null") + ',' + check + ',' + (groupName != null ? "{...}" : "null") + ','
               + (fileName != null ? "{...}" : "null") + ')');
      }
   }
}
