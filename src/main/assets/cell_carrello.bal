{"views": [
 {"name": "cartpnl", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 148, "Color": "#FFFFFF"},
 {"name": "lblcodice", "type": "Label", "parent": "cartpnl", "left": 4, "top": 2, "width": 100, "height": 22, "TextColor": "#000000"},
 {"name": "lbldescrizione", "type": "Label", "parent": "cartpnl", "left": 4, "top": 24, "width": 312, "height": 22, "TextColor": "#000000"},
 {"name": "lblqta", "type": "Label", "parent": "cartpnl", "left": 4, "top": 50, "width": 50, "height": 22, "TextColor": "#000000"},
 {"name": "lblprezzo", "type": "Label", "parent": "cartpnl", "left": 60, "top": 50, "width": 80, "height": 22, "TextColor": "#000000"},
 {"name": "lblsconto", "type": "Label", "parent": "cartpnl", "left": 146, "top": 50, "width": 50, "height": 22, "TextColor": "#000000"},
 {"name": "lblsconto2", "type": "Label", "parent": "cartpnl", "left": 200, "top": 50, "width": 50, "height": 22, "TextColor": "#000000"},
 {"name": "lbltotale", "type": "Label", "parent": "cartpnl", "left": 4, "top": 76, "width": 120, "height": 22, "TextColor": "#000000"},
 {"name": "lblpezzixcartone", "type": "Label", "parent": "cartpnl", "left": 130, "top": 76, "width": 60, "height": 22, "TextColor": "#000000"},
 {"name": "lbltotalepezzi", "type": "Label", "parent": "cartpnl", "left": 196, "top": 76, "width": 60, "height": 22, "TextColor": "#000000"},
 {"name": "btncancella", "type": "Button", "event": "btnCancella", "parent": "cartpnl", "left": 4, "top": 102, "width": 90, "height": 44, "Text": "Elimina"},
 {"name": "btnpiu", "type": "Button", "event": "btnPiu", "parent": "cartpnl", "left": 100, "top": 102, "width": 60, "height": 44, "Text": "+1"},
 {"name": "btnmeno", "type": "Button", "event": "btnMeno", "parent": "cartpnl", "left": 166, "top": 102, "width": 60, "height": 44, "Text": "-1"}
]}
